/*
 * Returns an invite code and link, or a failure code and message.
 */
package com.jaltevia.callback;

public interface InviteCB {
	void onSuccess(String inviteCode, String inviteLink);

	void onFailed(int code, String message);
}
