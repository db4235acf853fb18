/*
 * Stand-in for the common library's FeedAdsType: how a native ad's content is to be shown.
 */
package com.pdragon.ad;

public enum FeedAdsType {
	/**
	 * The ad comes as a ready view (parent_view) with its data.
	 */
	DATA_VIEW
}
