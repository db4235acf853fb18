/*
 * Activity that inflates the app info layout and sends clicks from its share and back views to one
 * listener, where back closes the screen.
 */
package com.tallara.appinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pdragon.common.BaseAct;
import com.pdragon.common.R;

public class AppInfoAct extends BaseAct implements
		View.OnClickListener{

	private TextView tv_info;
	private CheckBox checkBox;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_info);
		// Runs after setContentView because the view lookups search the inflated layout.
		initView();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tv_share) {
			return;
		}else if (viewId == R.id.tv_back) {
			finish();
		}
	}
	private void initView() {
		// Both views use this activity as their listener, so onClick tells them apart by id.
		TextView tv_share = (TextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);

		TextView tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

	}
}
