// Stands in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk.openapi package). This is a
// plain stand-in, not the WeChat service.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands a request (e.g. a PayReq) to the WeChat client; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
