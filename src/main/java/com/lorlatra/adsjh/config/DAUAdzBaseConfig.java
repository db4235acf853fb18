package com.lorlatra.adsjh.config;

/**
 * What every placement config holds: the placement code and how long a request may take.
 */
public class DAUAdzBaseConfig {

	/**
	 * Placement code, e.g. NATIVE_BIG or NATIVE_OVER.
	 */
	public String adzCode = "";

	/**
	 * Seconds a request may take before the adapter is told requestTimeOut().
	 */
	public double reqOutTime = 10;
}
