/*
 * Shows a web page in a WebView with JavaScript enabled, taking the title, address and share flag
 * from the intent extras. Subclasses can swap the layout and the WebView id through getLayout and
 * getWebId, which onCreate calls before it looks up the view.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telsatra.client.R;
import com.telsatra.client.utils.ShareCommon;

/**
 * 网页详情：extra title 为标题，webUrl 为网页地址，share 为 true 时标题栏右侧可分享
 */
public class BrowseDetailActivity extends BaseActivity {
	protected WebView mWebView;
	protected String title;
	protected String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		title = getIntent().getStringExtra("title");
		webUrl = getIntent().getStringExtra("webUrl");
		updateHeadTitle(title, true);
		if (getIntent().getBooleanExtra("share", false)) {
			((TextView) findViewById(R.id.head_right_tv)).setText(getString(R.string.share_txt));
			// The listener is set only when sharing is enabled, so otherwise the menu area does
			// nothing.
			findViewById(R.id.mune).setOnClickListener(this);
		}
		mWebView = (WebView) findViewById(getWebId());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(webUrl);
	}

	protected int getLayout() {
		return R.layout.brouse_detail_layout;
	}

	protected int getWebId() {
		return R.id.webView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mune) {
			new ShareCommon(this, title, title, webUrl, (String) null, false);
		} else {
			super.onClick(v);
		}
	}
}
