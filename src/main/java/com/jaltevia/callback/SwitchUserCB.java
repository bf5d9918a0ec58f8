/*
 * Delivers the new LoginResult after a user switch, or a failure code and message.
 */
package com.jaltevia.callback;

import com.jaltevia.bean.LoginResult;

/**
 * 
 * 切换用户回调
 * 
 */
public interface SwitchUserCB {
	void onSwitchSuccess(LoginResult result);

	void onSwitchFail(int code, String message);
}
