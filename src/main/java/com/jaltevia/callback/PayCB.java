/*
 * Ends a purchase in one of three outcomes, and only success carries a message.
 */
package com.jaltevia.callback;

/**
 * 
 * 支付回调
 * 
 */
public interface PayCB {
	public void onPaySuccess(String msg);

	public void onPayFail();

	public void onPayCancel();
}
