/*
 * Stand-in for the common library's Activity base (BaseAct): a plain Activity, nothing more.
 */
package com.pdragon.common;

import android.app.Activity;

public class BaseAct extends Activity {
}
