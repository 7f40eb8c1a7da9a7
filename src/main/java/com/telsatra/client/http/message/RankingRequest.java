package com.telsatra.client.http.message;

/**
 * 学习热情排行请求，无参数（登录时以 token 识别用户）
 */
public class RankingRequest {
}
