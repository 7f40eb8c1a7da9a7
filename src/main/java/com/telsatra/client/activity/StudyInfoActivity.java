/*
 * Reuses the web detail screen unchanged, supplying only the study layout and the id of the web
 * view inside it.
 */
package com.telsatra.client.activity;

import com.telsatra.client.R;

/**
 * 学习情况：与网页详情相同的 extra（title、webUrl、share），网页在 study_web 中
 */
public class StudyInfoActivity extends BrowseDetailActivity {

	@Override
	protected int getLayout() {
		return R.layout.study_info_layout;
	}

	@Override
	protected int getWebId() {
		return R.id.study_web;
	}
}
