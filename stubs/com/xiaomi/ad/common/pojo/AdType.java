/*
 * Stand-in for the Mimo SDK's AdType: the kinds of ad a worker serves.
 */
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_BANNER,
	AD_INTERSTITIAL,
	AD_STANDARD_NEWSFEED,
	AD_REWARDED_VIDEO
}
