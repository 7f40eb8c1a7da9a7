// Stands in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk.openapi package). This is a
// plain stand-in, not the WeChat service.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);
}
