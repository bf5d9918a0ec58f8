/*
 * Signals that logout succeeded or failed, with no further detail.
 */
package com.jaltevia.callback;

/**
 *退出游戏回调
 * 
 */
public interface LogoutCB {
	public void onLogoutSuccess();

	public void onLogoutFail();
}
