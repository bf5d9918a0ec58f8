/*
 * Reports a payment check as a success, or as a failure with a code and message.
 */
package com.jaltevia.callback;

public interface CheckPayCB {
	void onFailed(int code, String message);

	void onSuccess();
}
