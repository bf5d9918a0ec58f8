/*
 * Collects the device, app and player context for one logged event. Both constructors first run
 * initSDKParam, which fills the device and app fields from GameHelp and the Context. The long
 * constructor then copies the player and event values, turning null (and "0" for some ids) into
 * empty strings. The event time is stamped during construction; updateEventTime restamps it and
 * updateDeviceId replaces the device id chosen at construction. Setters store values exactly as
 * given.
 */
package com.jaltevia.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.gs.GSSDK;

public class UploadDataBean {
    private String appId ;
    private String channelId ;
    private String os ;
    private long eventTime;
    private String language ;
    private String karmaDeviceId ;
    private String deviceId ;
    private String phoneModel ;
    private String osVersion ;
    private int isSimulate ;
    private String totalRamGB ;
    private String totalRamByte ;
    private String sdkVersion ;
    private String provider ;
    private String network ;
    private String packageName ;
    private String karmaSubDeviceId ;
    /**
     * Always set to 2 by initSDKParam and never changed afterwards.
     */
    private int isServer ;

    private String gameVersion = "";
    private String adid = "";
    private String accountId = "";
    private String sessionId = "";
    private String humanId = "";
    /**
     * A value of -1 means not supplied; the one-argument constructor leaves serverId, userLevel,
     * castleLevel and vip at -1.
     */
    private int serverId = -1;
    private int userLevel = -1;
    private int castleLevel = -1;
    private int vip = -1;
    private String allianceId = "";
    private String eventId = "";
    /**
     * The long constructor replaces a null param with an empty JsonObject; the one-argument
     * constructor leaves it null.
     */
    private JsonObject param;
    /**
     * No constructor sets this, so it stays null until setSdkParam is called.
     */
    private JsonObject sdkParam;
    private String gameAccountId = "";
    private String logType = "";
    private String shortId = "";


    /**
     * Fills only the device and app fields. Player fields keep their defaults ("" and -1), and
     * eventId, param and sdkParam stay null.
     */
    public UploadDataBean(Context context){
        initSDKParam(context);
    }

    /**
     * serverId, userLevel, castleLevel, vip and eventId are copied unchecked, so eventId may
     * remain null. Every other string argument is normalized below.
     */
    public UploadDataBean(Context context,String gameVersion,String adid,String accountId,String humanId,int serverId,int userLevel,int castleLevel, int vip, String allianceId,String eventId,JsonObject param,String gameAccountId,String sessionId,String logType,String shortId){
        initSDKParam(context);
        this.sessionId = sessionId ;
        if(this.sessionId == null){
            this.sessionId = "";
        }
        this.gameVersion = gameVersion;
        // A null or empty gameVersion falls back to the version name GameHelp reads from the
        // context.
        if(this.gameVersion == null  || TextUtils.isEmpty(this.gameVersion)){
            this.gameVersion = GameHelp.getVersionName(context,false);
        }
        this.adid = adid;
        if(this.adid == null){
            this.adid = "";
        }
        this.accountId = accountId;
        // "0" counts as no account: accountId "0" becomes "". humanId and gameAccountId follow the
        // same rule.
        if(this.accountId == null || "0".equals(this.accountId)){
            this.accountId = "";
        }
        this.humanId = humanId;
        if(this.humanId == null || "0".equals(this.humanId)){
            this.humanId = "";
        }
        this.serverId = serverId;
        this.userLevel = userLevel;
        this.castleLevel = castleLevel;
        this.vip = vip;
        this.allianceId = allianceId;
        if(this.allianceId == null){
            this.allianceId = "";
        }
        this.eventId = eventId;
        this.param = param;
        if(param == null){
            this.param = new JsonObject();
        }
        this.gameAccountId = gameAccountId;
        if(this.gameAccountId == null || "0".equals(this.gameAccountId)){
            this.gameAccountId = "";
        }

        this.logType = logType;
        if(this.logType == null){
            this.logType = "";
        }
        this.shortId = shortId;
        if(this.shortId == null){
            this.shortId = "";
        }
    }


    /**
     * appId is assigned before the device-id branch, which reads it. With a null context,
     * provider, packageName, network, karmaSubDeviceId and deviceId stay null, while the remaining
     * fields are still filled.
     */
    private void initSDKParam(Context context){
        this.appId = GameHelp.getAppId(context);
        this.channelId = GameHelp.getChannelId(context);
        this.os = "ANDROID";
        this.osVersion = GameHelp.getOsVersion(context);
        this.language = GameHelp.getLanguage();
        this.karmaDeviceId = GameHelp.getDeviceCode();
        this.phoneModel = GameHelp.getModel(context);
        this.isSimulate = GameHelp.getIsSimulate();
        this.totalRamGB = GameHelp.getTotalRamByGB();
        this.totalRamByte = GameHelp.getTotalRamByByte();
        this.sdkVersion = GameHelp.getSDKVersion();
        if(context != null){
            this.provider = GameHelp.getOperatorName(context);
            this.packageName = context.getPackageName();
            this.network = GameHelp.getNetWork(context);
            this.karmaSubDeviceId = GameHelp.getAndroidID(context);
            // The device id is chosen in priority order. GSSDK.threeSevenGpid is used first when
            // it is non-null; otherwise the GameHelp device code is used. If that code starts with
            // "NoGS" and appId is "10003" or "10007", the PREF_GPID value from the named
            // preference file replaces it.
            if (GSSDK.threeSevenGpid!=null) {
                this.deviceId = GSSDK.threeSevenGpid;
            }else {
                this.deviceId = GameHelp.getDeviceCode();
                if (this.deviceId.startsWith("NoGS") && (this.appId.equals("10003")||this.appId.equals("10007"))) {
                    this.deviceId= GameUtils.getValuefromSpByFile(context,"RIVERSDK_LOGIN_SP_STORAGE","PREF_GPID");
                    System.out.println("jaltevia 主动查看37文件"+this.deviceId);
                }
            }
        }
        this.isServer = 2;
        // The timestamp is taken at construction, so an instance kept for a later event needs
        // updateEventTime first.
        this.eventTime = GameHelp.getThirteenTimeLong();
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    /**
     * Overwrites the device id that initSDKParam picked; nothing else changes.
     */
    public void updateDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Restamps eventTime using the same GameHelp clock source as the constructor.
     */
    public void updateEventTime() {
        this.eventTime = GameHelp.getThirteenTimeLong();
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Unlike the constructor, this stores null or "0" as is, without converting either to "".
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHumanId() {
        return humanId;
    }

    public void setHumanId(String humanId) {
        this.humanId = humanId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getCastleLevel() {
        return castleLevel;
    }

    public void setCastleLevel(int castleLevel) {
        this.castleLevel = castleLevel;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getAllianceId() {
        return allianceId;
    }

    public void setAllianceId(String allianceId) {
        this.allianceId = allianceId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public JsonObject getParam() {
        return param;
    }

    public void setParam(JsonObject param) {
        this.param = param;
    }

    /**
     * Returns null unless setSdkParam has been called.
     */
    public JsonObject getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(JsonObject sdkParam) {
        this.sdkParam = sdkParam;
    }
}
