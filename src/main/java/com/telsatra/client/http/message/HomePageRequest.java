package com.telsatra.client.http.message;

/**
 * 首页（发现课程）请求，无参数
 */
public class HomePageRequest {
}
