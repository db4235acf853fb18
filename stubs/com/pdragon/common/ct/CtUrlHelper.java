/*
 * Stand-in for the common library's CtUrlHelper: looks a resource id up by type and name in the
 * app's R class.
 */
package com.pdragon.common.ct;

import com.pdragon.common.R;

public class CtUrlHelper {

	/**
	 * Answers 0 when no such resource exists.
	 */
	public static int getIdByName(String type, String name) {
		try {
			return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}
}
