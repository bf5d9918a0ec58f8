/*
 * Holds the common extension values that describe the device, the app and the player's castle
 * level and group. The constructor gathers device values from GameHelp. Only with a non-null
 * Context does it also read the app version, Android id, package name and ad id; with a null
 * Context these four stay null.
 */
package com.jaltevia.gs.bean;

import android.content.Context;

import com.google.gson.JsonArray;
import com.jaltevia.core.GameHelp;

//通用扩展CommonInfo通用类
public class GSCommonInfoBean {

    /**
     * castleLevel and humanId start at "-1" until their setters run, and isServer starts at 2.
     */
    private String castleLevel = "-1";
    private String humanId = "-1";
    private int isServer = 2;
    private String gpsAdid;
    private String adid;

    private String country;
    private String language; //语言
    private String appVer; //应用版本
    private String androidId;
    private String packageName;
    private int isSimulate;
    private String totalRamGB;
    private String totalRamByte;
    private String gameVer;

    private JsonArray abTest;//AB测试数据

    public String getGameVer() {
        return gameVer;
    }

    public void setGameVer(String gameVer) {
        this.gameVer = gameVer;
    }

    public JsonArray getAbTest() {
        return abTest;
    }

    public void setAbTest(JsonArray abTest) {
        this.abTest = abTest;
    }

    public GSCommonInfoBean(Context context) {
        gpsAdid = GameHelp.getDeviceCode();
        country = GameHelp.getCountry();
        language = GameHelp.getLanguage();
        isSimulate = GameHelp.getIsSimulate();
        totalRamGB = GameHelp.getTotalRamByGB();
        totalRamByte = GameHelp.getTotalRamByByte();
        // Guards the Context-dependent reads, so the bean can also be built without a Context.
        if (context != null) {
            appVer = GameHelp.getVersionName(context, true);
            androidId = GameHelp.getAndroidID(context);
            packageName = context.getPackageName();
            adid = GameHelp.getAdjustAdid(context);
        }
    }

    public String getCastleLevel() {
        return castleLevel;
    }

    public void setCastleLevel(String castleLevel) {
        this.castleLevel = castleLevel;
    }

    public String getHumanId() {
        return humanId;
    }

    public void setHumanId(String humanId) {
        this.humanId = humanId;
    }
}
