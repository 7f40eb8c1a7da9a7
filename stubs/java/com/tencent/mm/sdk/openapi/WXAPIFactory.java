// Stands in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk.openapi package). This
// is a plain stand-in, not the WeChat service: the API it returns reports WeChat as not
// installed, accepts registration without doing anything, and sends no request
// (sendReq answers false: nothing is paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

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

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
