// Stands in for the Umeng analytics SDK's MobclickAgent. This is a plain stand-in, not the
// analytics service: nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Does nothing. */
    public static void onResume(Context context) {
    }

    /** Does nothing. */
    public static void onPause(Context context) {
    }
}
