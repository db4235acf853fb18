/*
 * Serializable holder for a channel string, a log flag, a map of ad settings and a float version,
 * where only the channel and log flag have accessors.
 */
package com.tallara.appinfo;

import java.io.Serializable;
import java.util.HashMap;

public class AppInfoBean implements Serializable{

	/**
	 * A fixed id keeps serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = -5634815953897141025L;

	/**
	 * 渠道号
	 */
	private String channel = "";
	private boolean showLog = false;

	/**
	 * 广告配置的Map
	 */
	private HashMap<String, Object> adsInfoMap = new HashMap<String, Object>();


	private float soPublicCodeVersion = 1.0f;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isShowLog() {
		return showLog;
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

}
