/*
 * Shows a static legal-statement screen: it sets the layout, binds the text view by injection and
 * sets the header title from a string resource.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatra.client.R;

/**
 * @ClassName: LawActivity
 * @Description: 法律申明
 */

public class LawActivity extends BaseActivity {

    @ViewInject(R.id.law_txt)
    private TextView mLawTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_layout);
        ViewUtils.inject(this);
        updateHeadTitle(getString(R.string.lawer_txt), true);
    }

}
