/*
 * Shows the electronic certificate page with an underlined certificate name, and its back button
 * closes the screen.
 */
package com.telsatra.client.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;

public class EleCertificateActivity extends BaseActivity {
	/**
	 * Injected by ViewUtils.inject in onCreate, so it is null before that call.
	 */
	@ViewInject(R.id.certi_name)
	 TextView mCerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electronic_certi_layout);
		updateHeadTitle(getString(R.string.certificate_txt), true);
		 ViewUtils.inject(this);
		// The underline is added to the paint's flags, which keep anti-aliasing.
		mCerName.getPaint().setFlags(mCerName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@OnClick({R.id.back})
	private void btnClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
