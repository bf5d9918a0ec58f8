/*
 * Holds the outcome of a login, and every String field starts empty rather than null. The setters
 * for channelAction, channelId, token and userId also write the same value into the shared static
 * LoginResultCopy, and setExtInfo writes there on its first call only. The other setters change
 * only this object. Because every LoginResult writes to the same copy, the copy holds whichever
 * values were set last by any instance.
 */
package com.jaltevia.bean;

import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;

public class LoginResult {
	private String channelAction = "";
	private String channelId = "";
	private String extInfo = "";
	private String facebookNickName = "";
	private String googleNickName = "";
	private boolean hasBindFacebook = false;
	private boolean hasBindGoogle = false;
	/**
	 * Stays true until the first setExtInfo call gets past its suffix step, and nothing resets it,
	 * so only the first value set on this object gets the device suffix.
	 */
	private boolean isFristIn = true;
	private String region = "";

	private String token = "";
	private String userId = "";
	
	private String ptUserId = "";
	private String timestamp = "";
	private String sign = "";
	
	public LoginResult() {
		super();
	}
	
	public String getPtUserId() {
		return ptUserId;
	}

	public void setPtUserId(String ptUserId) {
		this.ptUserId = ptUserId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getChannelAction() {
		return channelAction;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getFacebookNickName() {
		return facebookNickName;
	}

	public String getGoogleNickName() {
		return googleNickName;
	}

	public String getRegion() {
		return region;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isHasBindFacebook() {
		return hasBindFacebook;
	}

	public boolean isHasBindGoogle() {
		return hasBindGoogle;
	}

	public void setChannelAction(String channelAction) {
		this.channelAction = channelAction;
		LoginResultCopy.getLoginResultInstance().setChannelAction(channelAction);
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
		LoginResultCopy.getLoginResultInstance().setChannelId(channelId);
	}

	/**
	 * On the first call this appends "_#", the device code from GameHelp and "_#0_#0", mirrors
	 * that value into the copy, then clears isFristIn. Later calls store the argument unchanged
	 * and leave the copy alone. For example, a first call with "abc" and device code D stores
	 * "abc_#D_#0_#0". If getDeviceCode throws, the exception is logged, neither field changes and
	 * the flag stays true, so the next call tries the suffix again.
	 */
	public void setExtInfo(String extInfo) {
		try {
			if (isFristIn) {
				extInfo += "_#" + GameHelp.getDeviceCode() + "_#0_#0";
				LoginResultCopy.getLoginResultInstance().setExtInfo(extInfo);
				isFristIn = false;
			}
			this.extInfo = extInfo;
		} catch (Exception e) {
			LogHelper.exceptionOut("LoginResult-setExtInfo:" + e.toString());
		}
	}

	public void setFacebookNickName(String facebookNickName) {
		this.facebookNickName = facebookNickName;
	}

	public void setGoogleNickName(String googleNickName) {
		this.googleNickName = googleNickName;
	}

	public void setHasBindFacebook(boolean hasBindFacebook) {
		this.hasBindFacebook = hasBindFacebook;
	}

	public void setHasBindGoogle(boolean hasBindGoogle) {
		this.hasBindGoogle = hasBindGoogle;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setToken(String token) {
		this.token = token;
		LoginResultCopy.getLoginResultInstance().setToken(token);
	}

	public void setUserId(String userId) {
		this.userId = userId;
		LoginResultCopy.getLoginResultInstance().setUserId(userId);
	}
	
	/**
	 * 数据备份和容错
	 * 使用了单例模式
	 *
	 */
	public static class LoginResultCopy {
		/**
		 * Created during class initialization, so getLoginResultInstance never returns null and
		 * every caller gets this same object.
		 */
		private static final LoginResultCopy instance = new LoginResultCopy();
		private String channelAction = "";
		private String channelId = "";
		private String extInfo = "";
		/**
		 * These two stay false unless set directly, because LoginResult's bind setters do not
		 * forward to the copy.
		 */
		private boolean hasBindFacebook = false;
		private boolean hasBindGoogle = false;
		private String token = "";
		private String userId = "";

		/**
		 * Public, so separate instances can be built, but LoginResult only ever writes to the
		 * static instance.
		 */
		public LoginResultCopy() {

		}
		public static LoginResultCopy getLoginResultInstance() {
			return instance;
		}

		public String getChannelAction() {
			return channelAction;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getExtInfo() {
			return extInfo;
		}

		public String getToken() {
			return token;
		}

		public String getUserId() {
			return userId;
		}

		public boolean isHasBindFacebook() {
			return hasBindFacebook;
		}

		public boolean isHasBindGoogle() {
			return hasBindGoogle;
		}

		public void setChannelAction(String channelAction) {
			this.channelAction = channelAction;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public void setExtInfo(String extInfo) {
			try {
				this.extInfo = extInfo;
			} catch (Exception e) {
				LogHelper.exceptionOut("LoginResult-setExtInfo:" + e.toString());
			}
		}

		public void setHasBindFacebook(boolean hasBindFacebook) {
			this.hasBindFacebook = hasBindFacebook;
		}

		public void setHasBindGoogle(boolean hasBindGoogle) {
			this.hasBindGoogle = hasBindGoogle;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

}
