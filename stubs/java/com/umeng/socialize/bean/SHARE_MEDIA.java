// Stands in for the Umeng social SDK's SHARE_MEDIA platform enum. This is a plain stand-in,
// not the share service; it holds only the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    EMAIL
}
