// Stands in for the WeChat SDK's BaseReq (old com.tencent.mm.sdk package). A plain stand-in, not
// the WeChat service.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
