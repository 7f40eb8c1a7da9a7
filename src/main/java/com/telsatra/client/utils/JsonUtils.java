/*
 * Wraps one shared Gson instance for parsing and serializing.
 */
package com.telsatra.client.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 与对象之间的转换
 */
public class JsonUtils {
	private static final Gson GSON = new Gson();

	/** 解析失败时返回 null */
	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException becomes null; other Gson exceptions still propagate.
			return null;
		}
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
