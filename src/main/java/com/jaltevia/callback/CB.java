/*
 * A general result callback that carries either a success message or error text.
 */
package com.jaltevia.callback;

/**
 * 一般行为请求的回调
 * 
 */
public interface CB {
	void onSuccess(String msg);

	void onError(String errorMsg);
}
