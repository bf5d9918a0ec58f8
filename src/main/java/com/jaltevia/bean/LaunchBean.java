/*
 * Tracks a launch id and a finished flag, which start as an empty id and false.
 */
package com.jaltevia.bean;

public class LaunchBean {
	private String launchId = "";
	private boolean bLaunchFinish = false;
	
	public String getLaunchId() {
		return launchId;
	}

	public boolean getIsLaunchFinish() {
		return bLaunchFinish;
	}
	
	public void setLaunchId(String launchId) {
		this.launchId = launchId;
		// Every call also prints the new id to standard output.
		System.out.println("KarmaPlatform:" + launchId);
	}

	public void setLaunchFinish(boolean bLaunchFinish) {
		this.bLaunchFinish = bLaunchFinish;;
	}
}
