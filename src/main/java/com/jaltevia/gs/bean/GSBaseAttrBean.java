/*
 * Bundles the base attributes sent with an event. The constructor reads the package name,
 * language, country, Android id and version name once, from the Context and GameHelp. Game
 * version, AB data, ad device ids, user source and failure reason start null until their setters
 * run.
 */
package com.jaltevia.gs.bean;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltevia.core.GameHelp;

public class GSBaseAttrBean {

	// android_id：Android设备ID
	private String androidId;
	// bundle_id：游戏包名
	private String bundleId;
	// app_ver：游戏版本号
	private String appVer;
	// language：游戏语言
	private String language;
	// country：国家代码
	private String country;
	// game_ver：游戏数据版本号
	private String gameVer;
	// ab_test：AB测试数据
	private JsonArray abTest;

	/**
	 * Ad device ids as a JSON object, held by reference: getAdDeviceId returns the same instance
	 * that was set.
	 */
	private JsonObject adDevIdList;
	private String userSource;
	private String failReason;

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getUserSourceAttr() {
		return userSource;
	}

	public void setUserSourceAttr(String userSource) {
		this.userSource = userSource;
	}

	public JsonObject getAdDeviceId() {
		return adDevIdList;
	}

	public void setAdDeviceId(JsonObject adDevIdList) {
		this.adDevIdList = adDevIdList;
	}

	/**
	 * The Context must not be null, since getPackageName is called on it directly and would throw
	 * NullPointerException.
	 */
	public GSBaseAttrBean(Context context) {
		bundleId = context.getPackageName();
		language = GameHelp.getLanguage();
		country = GameHelp.getCountry();

		androidId = GameHelp.getAndroidID(context);
		appVer = GameHelp.getVersionName(context, true);
	}

	public String getGameVersion() {
		return gameVer;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVer = gameVersion;
	}

	public JsonArray getAbTest() {
		return abTest;
	}

	public void setAbTest(JsonArray abTest) {
		this.abTest = abTest;
	}
}
