package com.lorlatra.adsjh.adapters;

/**
 * DBT API platforms are numbered 500 + their API id: platform 521 is API 21.
 */
public class DBTApiAdapterConfig {

	private static final int PLAT_ID_BASE = 500;

	/**
	 * Answers {platId, apiId}.
	 */
	public static int[] getDbtApiIds(int platId) {
		return new int[]{platId, platId - PLAT_ID_BASE};
	}
}
