package com.lorlatra.adsjh.config;

public class DAUBannerConfig extends DAUAdzBaseConfig {

	/**
	 * Seconds between two banner refreshes.
	 */
	public double banRefreshTime = 30;
}
