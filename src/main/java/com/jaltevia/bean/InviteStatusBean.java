/*
 * Holds an invite code together with an int ori. The constructor sets both, and the setters can
 * replace them without any check.
 */
package com.jaltevia.bean;

public class InviteStatusBean {
	private String inviteCode;
	private int ori;

	public InviteStatusBean(String inviteCode, int ori) {
		this.inviteCode = inviteCode;
		this.ori = ori;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public int getOri() {
		return ori;
	}

	public void setOri(int ori) {
		this.ori = ori;
	}
	
}
