/*
 * Signals whether initialization finished; a failure carries no code or message.
 */
package com.jaltevia.callback;

/**
 * 初始化SDK的回调
 * 
 */
public interface InitCB {
	public void onInitSuccess();

	public void onInitFailed();
}
