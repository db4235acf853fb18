/*
 * Stand-in for the common library's ContantReader: an app constant is read from the system
 * property of the same name (e.g. -DHideLocalApi=true), else the given default applies.
 */
package com.pdragon.common;

public class ContantReader {

	public static boolean getAdsContantValueBool(String key, boolean defaultValue) {
		String value = System.getProperty(key);
		if (value == null || value.trim().isEmpty()) {
			return defaultValue;
		}
		return Boolean.parseBoolean(value.trim());
	}
}
