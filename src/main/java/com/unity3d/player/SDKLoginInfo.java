/*
 * A plain holder for a login result: user identity and signing values, device and tracking
 * identifiers, a status code, and the same five link flags and names that SDKBindSuccess carries.
 * Every field is a public String with a getter and setter pair. No method checks one value against
 * another or derives one from another, so the caller must fill the object consistently.
 */
package com.unity3d.player;

@SuppressWarnings("all")
public class SDKLoginInfo {

	/**
	 * sign and timeStamp are stored exactly as given, and nothing here computes the signature or
	 * verifies it against the other fields.
	 */
	public String userId;
	public String sign;
	public String timeStamp;
	public String dev;
	public String gameCode;
	public String channelId;
	/**
	 * These ten fields repeat SDKBindSuccess by name and type, but the two classes share no type,
	 * so moving data between them means copying each field.
	 */
	public String is_gp_bind;
	public String is_fb_bind;
	public String is_tw_bind;
	public String is_line_bind;
	public String is_naver_bind;
	public String gp_name;
	public String tw_name;
	public String fb_name;
	public String line_name;
	public String naver_name;
	public String token;
	public String appsflyerId;
	public String deviceID;
	/**
	 * Like the other fields, statusCode is a String, so success or failure checks compare text.
	 */
	public String statusCode;
	/**
	 * isChangeRole is a String, not a boolean, so callers decide which text means true.
	 */
	public String isChangeRole;
	
	
	/**
	 * userType is declared apart from the other fields but, like them, stays null until set.
	 */
	public String userType;

	/**
	 * The accessors start with statusCode and userType, out of declaration order, and each one
	 * only reads or writes its own field.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getIs_gp_bind() {
		return is_gp_bind;
	}

	public void setIs_gp_bind(String is_gp_bind) {
		this.is_gp_bind = is_gp_bind;
	}

	public String getIs_fb_bind() {
		return is_fb_bind;
	}

	public void setIs_fb_bind(String is_fb_bind) {
		this.is_fb_bind = is_fb_bind;
	}

	public String getIs_tw_bind() {
		return is_tw_bind;
	}

	public void setIs_tw_bind(String is_tw_bind) {
		this.is_tw_bind = is_tw_bind;
	}

	public String getIs_line_bind() {
		return is_line_bind;
	}

	public void setIs_line_bind(String is_line_bind) {
		this.is_line_bind = is_line_bind;
	}

	public String getIs_naver_bind() {
		return is_naver_bind;
	}

	public void setIs_naver_bind(String is_naver_bind) {
		this.is_naver_bind = is_naver_bind;
	}

	public String getGp_name() {
		return gp_name;
	}

	public void setGp_name(String gp_name) {
		this.gp_name = gp_name;
	}

	public String getTw_name() {
		return tw_name;
	}

	public void setTw_name(String tw_name) {
		this.tw_name = tw_name;
	}

	public String getFb_name() {
		return fb_name;
	}

	public void setFb_name(String fb_name) {
		this.fb_name = fb_name;
	}

	public String getLine_name() {
		return line_name;
	}

	public void setLine_name(String line_name) {
		this.line_name = line_name;
	}

	public String getNaver_name() {
		return naver_name;
	}

	public void setNaver_name(String naver_name) {
		this.naver_name = naver_name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppsflyerId() {
		return appsflyerId;
	}

	public void setAppsflyerId(String appsflyerId) {
		this.appsflyerId = appsflyerId;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getIsChangeRole() {
		return isChangeRole;
	}

	public void setIsChangeRole(String isChangeRole) {
		this.isChangeRole = isChangeRole;
	}
	
}
