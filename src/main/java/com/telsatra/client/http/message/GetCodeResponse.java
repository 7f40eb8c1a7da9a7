package com.telsatra.client.http.message;

/** 获取验证码的返回 */
public class GetCodeResponse extends BaseResponse {

}
