/*
 * Stand-in for the Mimo SDK's IMimoSdkListener: the result of MimoSdk.init.
 */
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
	void onSdkInitSuccess();

	void onSdkInitFailed();
}
