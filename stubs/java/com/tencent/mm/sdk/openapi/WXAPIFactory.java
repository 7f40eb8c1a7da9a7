// Stands in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk.openapi package). This
// is a plain stand-in, not the WeChat service: the API it returns reports WeChat as not
// installed and accepts registration without doing anything.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }
        };
    }
}
