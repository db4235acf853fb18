/*
 * Stand-in for the Ksyun SDK's KsyunParams: what a VideoAd is built with.
 */
package com.ksc.ad.sdk.ui;

public class KsyunParams {

	boolean logSwitch;
	String adSlotId;
	VideoEventListener listener;

	public KsyunParams setLogSwitch(boolean logSwitch) {
		this.logSwitch = logSwitch;
		return this;
	}

	public KsyunParams setmAdSlotId(String adSlotId) {
		this.adSlotId = adSlotId;
		return this;
	}

	public KsyunParams setVideoEventListener(VideoEventListener listener) {
		this.listener = listener;
		return this;
	}
}
