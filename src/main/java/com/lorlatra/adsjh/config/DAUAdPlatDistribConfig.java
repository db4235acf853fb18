package com.lorlatra.adsjh.config;

/**
 * One ad platform's share of a placement: which platform and the ids it is asked with.
 */
public class DAUAdPlatDistribConfig {

	public int platId;

	/**
	 * The platform's ids, comma separated, usually "appid,pid".
	 */
	public String adIdVals = "";

	/**
	 * Seconds a banner of this platform stays; above zero it overrides the placement's refresh time.
	 */
	public double banShowTime;

	/**
	 * Where the close button goes: 0 the platform's own, 1 on the ad, 2 above the ad.
	 */
	public int clsbtnPosition;

	/**
	 * The close button's size in dp, "width" or "width,height".
	 */
	public String clsbtnSize;
}
