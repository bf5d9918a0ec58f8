/*
 * Holds one report as string fields that the caller fills one by one through setters. The
 * constructor takes appId and channelId from the SDK configuration and deviceId from the SDK's
 * launch id.
 */
package com.jaltevia.bean;

import android.content.Context;

import com.jaltevia.core.GameHelp;

/**
 * One record of the SDK's own data reports, stored and sent as JSON. The constructor fills in the
 * app and the device; the user id starts empty.
 */
public class DataSDK {
	private String appId;
	/**
	 * Starts as the configured channel. setChannelId may replace it in this record only.
	 */
	private String channelId;
	private String deviceId;
	/**
	 * Every field from here on starts as "" rather than null, so a record whose setters were never
	 * called still holds empty text in each of them.
	 */
	private String userId = "";
	private String token = "";
	private String eventId = "";
	private String dataTime = "";
	private String num = "";
	private String serverId = "";
	private String transId = "";
	private String goodsName = "";
	private String language = "";
	private String signedData = "";
	private String encryptedData = "";

	/**
	 * GameHelp's getAppId and getChannelId ignore the context they are given and return "" when
	 * the configured value is empty.
	 */
	public DataSDK(Context context) {
		appId = GameHelp.getAppId(context);
		channelId = GameHelp.getChannelId(context);
		// getDeviceCode reads KarmaSDK's launch bean, so that bean has to exist before a record is
		// built.
		deviceId = GameHelp.getDeviceCode();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getDataTime() {
		return dataTime;
	}

	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	public void setEncryptedData(String encryptedData) {
		this.encryptedData = encryptedData;
	}
}
