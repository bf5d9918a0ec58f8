/*
 * Reports that a third-party account was unbound, or gives a failure code and message.
 */
package com.jaltevia.callback;

/**
 * 
 * 解绑第三方回调
 * 
 */
public interface UnbindThirdCB {
	void onUnbindSuccess();

	void onUnbindFailed(int code, String message);
}
