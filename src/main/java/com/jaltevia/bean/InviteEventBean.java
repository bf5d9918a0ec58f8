package com.jaltevia.bean;

/**
 * The JSON body of an invite event: the invite code, the result code and message, and where the
 * code came from (ori). Unused parts stay null and are left out of the JSON.
 */
public class InviteEventBean {
	private String inviteCode;
	private String code;
	private String msg;
	private String ori;

	public InviteEventBean(String inviteCode, String code, String msg, String ori) {
		this.inviteCode = inviteCode;
		this.code = code;
		this.msg = msg;
		this.ori = ori;
	}
}
