package com.jaltevia.core;

import android.util.Base64;

public class BaseServer {
	/** Base64 text back to its bytes: the inverse of the requests' Base64 encoding. */
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
