/*
 * Lets the game react when the SDK logs the user out.
 */
package com.jaltevia.callback;

/**
 * 进行一些SDK操作的回调设置
 * 
 */
public interface ActionCB {
	public void onLogOut();
}
