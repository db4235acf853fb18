/*
 * Stand-in for the DBT API SDK's BaseDataDelegate: the callbacks of a native feed request.
 */
package com.pdragon.api.utils;

import java.util.List;

public interface BaseDataDelegate {
	void onRecieveSuccess(List<ResponseData> refs);

	void onRecieveFailed(String error);
}
