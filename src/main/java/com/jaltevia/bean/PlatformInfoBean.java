/*
 * Captures app, game and device details for a Context. The short constructor stores only the app
 * version name. The long one also keeps the game version, castleLevel, playerLevel and humanId,
 * and asks GameHelp for an id, the OS version and the phone model.
 */
package com.jaltevia.bean;

import android.content.Context;

import com.jaltevia.core.GameHelp;

public class PlatformInfoBean {
	private String gameVer, castleLevel, playerLevel, humanId, adjustId;
	private String appVer,osVersion,phoneModel;
	/**
	 * Leaves every field except appVer null.
	 */
	public PlatformInfoBean(Context context) {
		this.appVer = GameHelp.getVersionName(context, true);;
	}

	public PlatformInfoBean(Context context,String gameVer, String castleLevel,
			String playerLevel, String humanId) {
		this.gameVer = gameVer;
		this.castleLevel = castleLevel;
		this.playerLevel = playerLevel;
		this.appVer = GameHelp.getVersionName(context, true);;
		this.humanId = humanId;
		this.adjustId = GameHelp.getAdjustAdid(context);
		this.osVersion = GameHelp.getOsVersion(context);
		this.phoneModel = GameHelp.getModel(context);
	}
}
