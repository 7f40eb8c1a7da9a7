// Stands in for the Umeng social SDK's WeChat callback activity (WXCallbackActivity). This is
// a plain stand-in, not the WeChat share or sign-in service: it only finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
