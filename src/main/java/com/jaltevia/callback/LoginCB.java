/*
 * Delivers a LoginResult on success, or a failure code and message.
 */
package com.jaltevia.callback;

import com.jaltevia.bean.LoginResult;

/**
 * 
 * 普通登陆回调
 * 
 */
public interface LoginCB {
	void onLoginSuccess(LoginResult result);

	void onLoginFailed(int code, String message);
}
