/*
 * Stand-in for the DBT API SDK's ComAssetsFile: this stand-in keeps no sources, so deleting the
 * old ones only logs it.
 */
package com.pdragon.api.file;

import android.util.Log;

public class ComAssetsFile {

	public static void deleteOldSource() {
		Log.d("DBTApi", "deleteOldSource: old sources deleted");
	}
}
