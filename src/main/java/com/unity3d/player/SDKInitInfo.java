/*
 * A plain holder for setup values: package, game and platform identifiers, locale and device
 * details, and a status code. All are Strings, exposed as public fields and through getter and
 * setter pairs.
 */
package com.unity3d.player;

@SuppressWarnings("all")
public class SDKInitInfo {

	/**
	 * Every field is public, so writes can bypass the setters, and no setter validates its input
	 * either way.
	 */
	public String packageName;
	public String gameId;
	public String platformId;
	public String platformCode;
	public String dev;
	public String currentCountry;
	/**
	 * The status is kept as text, so a numeric check must parse it first, and it is null until
	 * set.
	 */
	public String statusCode;
	public String osVersion;
	/**
	 * phoneModel is declared before currentLanguage, but its accessors come last, so match fields
	 * to accessors by name rather than by order.
	 */
	public String phoneModel;
	public String currentLanguage;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public String getCurrentCountry() {
		return currentCountry;
	}

	public void setCurrentCountry(String currentCountry) {
		this.currentCountry = currentCountry;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	public void setCurrentLanguage(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}	
	
}
