// Stands in for the Baidu push SDK's PushManager. This is a plain stand-in, not the push
// service: starting it only logs a line.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";

    private PushManager() {
    }

    /** Logs a line; no push channel is opened. */
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i(TAG, "push stand-in: startWork(loginType=" + loginType + ") ignored");
    }
}
