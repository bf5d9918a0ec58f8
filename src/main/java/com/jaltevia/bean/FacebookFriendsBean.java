/*
 * Pairs a user's platform-side identity (platformUserId, name, picture) with a third-party
 * identity (thirdUserId, thirdName, thirdPicture) and an isBind flag. The constructor sets every
 * field, and each one can be replaced later through its setter without any check.
 */
package com.jaltevia.bean;

public class FacebookFriendsBean {


	private String platformUserId;
	private String name;
	private String picture;
	private String thirdUserId;
	private boolean isBind;


	private String thirdPicture;
	private String thirdName;
	
	/**
	 * The argument order differs from the field order: thirdPicture comes before thirdName, and
	 * isBind comes last. Swapping two adjacent String arguments still compiles, so check the order
	 * at call sites.
	 */
	public FacebookFriendsBean(String platformUserId, String name,
			String picture, String thirdUserId,String thirdPicture, String thirdName, boolean isBind) {
		this.platformUserId = platformUserId;
		this.name = name;
		this.picture = picture;
		this.thirdUserId = thirdUserId;
		this.thirdPicture = thirdPicture;
		this.thirdName = thirdName;
		this.isBind = isBind;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlatformUserId() {
		return platformUserId;
	}

	public void setPlatformUserId(String platformUserId) {
		this.platformUserId = platformUserId;
	}

	public String getThirdUserId() {
		return thirdUserId;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public String getThirdPicture() {
		return thirdPicture;
	}

	public void setThirdPicture(String thirdPicture) {
		this.thirdPicture = thirdPicture;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}
}
