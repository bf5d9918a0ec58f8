package com.jaltevia.core;

import com.google.gson.Gson;

public class JsonUtil {
	public static String toJson(Object object, Class<?> type) {
		return new Gson().toJson(object, type);
	}

	/** The text without the characters that would break the JSON it is put in; null as "". */
	public static String deleteJsonFuhao(String text) {
		return text == null ? "" : text.replaceAll("[\"{}\\[\\]\\\\]", "");
	}
}
