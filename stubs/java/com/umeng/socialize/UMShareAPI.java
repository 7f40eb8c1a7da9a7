// Stands in for the Umeng social SDK's UMShareAPI. This is a plain stand-in, not the share or
// sign-in service: no platform client is installed and no provider answers, so every sign-in
// request is reported to its listener as an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Action codes passed to UMAuthListener: authorization and profile lookup. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Reports onError to the listener: there is no client to authorize with. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_AUTHORIZE, new Throwable("no client installed"));
        }
    }

    /** Reports onError to the listener: there is no provider to ask for the profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no client installed"));
        }
    }

    /** Does nothing: no platform client ever returns a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
