/*
 * Reports the result of binding a third-party account, with a failure code and message.
 */
package com.jaltevia.callback;

/**
 * 
 * 绑定登陆回调
 * 
 */
public interface BindThirdCB {
	void onBindSuccess(String result);

	void onBindFailed(int code, String message);
}
