/*
 * Starts AppInfoAct with Robolectric, checks that the share and back labels are shown, and checks
 * that only the back click finishes the activity.
 */
package com.tallara.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pdragon.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActTest {

	@Test
	public void opensWithShareAndBackAndBackClosesIt() {
		// setup takes the activity through create, start and resume, so its layout is inflated and
		// the views can be found.
		AppInfoAct act = Robolectric.buildActivity(AppInfoAct.class).setup().get();
		TextView share = act.findViewById(R.id.tv_share);
		TextView back = act.findViewById(R.id.tv_back);
		assertEquals("Share", share.getText().toString());
		assertEquals("Back", back.getText().toString());
		assertEquals(View.VISIBLE, back.getVisibility());

		// The share click must leave the activity running; only back calls for finishing.
		share.performClick();
		assertFalse(act.isFinishing());
		back.performClick();
		assertTrue(act.isFinishing());
	}
}
