/*
 * Shows the app name followed by " V" and the installed version name on the about screen, under a
 * title bar with a back key.
 */
package com.telsatra.client.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.telsatra.client.R;

/**
 * 关于：显示当前版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		updateHeadTitle(getString(R.string.app_about), true);
		// Starts empty so that, if the package lookup fails, the text still reads as the app name
		// plus " V" with nothing after it.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.version_txt)).setText(getString(R.string.app_name) + " V" + versionName);
	}
}
