/*
 * Holds one purchase order as a Serializable record. The constructor pulls app id, app name,
 * channel id, cp id, cp name, public key string and language from GameHelp, using the context held
 * by the KarmaSDK singleton. It also assigns sdkId from the next IdWorker id. KarmaSDK must
 * therefore already hold a context before any order is created. All other fields start at fixed
 * defaults ("" for most strings, "0", "inapp", 0.0 or false) and are filled later through setters.
 */
package com.jaltevia.bean;

import com.jaltevia.core.GameHelp;
import com.jaltevia.core.IdWorker;
import com.jaltevia.core.KarmaSDK;

import java.io.Serializable;

/**
 * Every field is a non-transient String, double or boolean, so all of them take part in Java
 * serialization of an order.
 */
public class UserOrder implements Serializable {
    /**
     * Stays 0.0 until setAmount is called; the constructor never sets it.
     */
    private double amount = 0.0;
    private String appId = "";
    private String appName = "";
    private String channelId = "";
    private String channelTransId = ""; //第三方订单号
    private String cpId = "";
    private String cpName = "";
    private String currency = "";
    /**
     * This field is public, so callers can write it directly and bypass setDeviceId. The
     * constructor leaves it "".
     */
    public String deviceId = "";
    private String gameCurrency = "";
    private String goodsName = "";
    private String language = "";
    private String markMsg = "";
    private String noticeUrl = "";
    private String payId = "";

    private String priceDesc = "";
    private String productId = "";
    private String pubChannel = "";
    /**
     * The constructor fills RSA_PUBLIC from GameHelp.getURp, while RSA_PRIVATE stays "" unless
     * setRSA_PRIVATE is called.
     */
    private String RSA_PUBLIC = "";
    private String RSA_PRIVATE = "";
    private String serverId = "";
    private String serverName = "";
    private String transId = "";
    private String userId = "";
    private String virtualCurrency = "";
    private String cpOrderId = "";
    private String productSn = "";
    private String giftType = "";
    /**
     * uploadResult and retryTimes hold numbers as strings starting at "0". Any counting must parse
     * and re-format them, e.g. "0" read as 0, incremented to 1 and stored back as "1".
     */
    private String uploadResult = "0";
    private String retryTimes = "0";
    /**
     * Stays "inapp" unless setPayType replaces it.
     */
    private String payType = "inapp";

    /**
     * Follows JavaBean boolean naming: it is read by isNoPlatformOrder and written by
     * setNoPlatformOrder.
     */
    private boolean isNoPlatformOrder = false;


    /**
     * Given a fresh IdWorker id in every constructor call, so two orders built in turn get
     * different sdkId values unless setSdkId overwrites one.
     */
    private String sdkId = "";
    private String gameVersion = "";
    private String roleId = "";
    private String roleLevel = "";
    /**
     * roleLevel and castleLevel are strings here, while UploadDataBean keeps levels as int. Moving
     * a value across needs conversion, e.g. int 12 becomes "12".
     */
    private String castleLevel = "";

    /**
     * Stays "" until setStep stores a value.
     */
    private String step = "";


    /**
     * The field defaults are applied first, then this body overwrites eight of them. cpName and
     * language come from GameHelp without a context; the other GameHelp calls fetch
     * KarmaSDK.getInstance().getContext() each time.
     */
    public UserOrder() {
        this.appId = GameHelp.getAppId(KarmaSDK.getInstance().getContext());
        this.appName = GameHelp.getAppName(KarmaSDK.getInstance().getContext());
        this.channelId = GameHelp.getChannelId(KarmaSDK.getInstance().getContext());
        this.cpId = GameHelp.getCpId(KarmaSDK.getInstance().getContext());
        this.cpName = GameHelp.getCpName();
        this.RSA_PUBLIC = GameHelp.getURp();
        this.language = GameHelp.getLanguage();
        // The long id from nextId is stored as its decimal string form.
        this.sdkId = String.valueOf(IdWorker.getInstance().nextId());
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCastleLevel() {
        return castleLevel;
    }

    public void setCastleLevel(String castleLevel) {
        this.castleLevel = castleLevel;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(String uploadResult) {
        this.uploadResult = uploadResult;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    /**
     * Returns false unless setNoPlatformOrder(true) was called.
     */
    public boolean isNoPlatformOrder() {
        return isNoPlatformOrder;
    }

    public void setNoPlatformOrder(boolean isNoPlatformOrder) {
        this.isNoPlatformOrder = isNoPlatformOrder;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getRetryTimes() {
        return retryTimes;
    }

    /**
     * Stores the string as given; no numeric check is done.
     */
    public void setRetryTimes(String retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public double getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTransId() {
        return channelTransId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the public field, which may have been written directly rather than through
     * setDeviceId.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getGameCurrency() {
        return gameCurrency;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getLanguage() {
        return language;
    }

    public String getMarkMsg() {
        return markMsg;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getPubChannel() {
        return pubChannel;
    }

    public String getRSA_PRIVATE() {
        return RSA_PRIVATE;
    }

    public String getRSA_PUBLIC() {
        return RSA_PUBLIC;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTransId() {
        return transId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Overwrites the appId that the constructor read from GameHelp; appName, channelId and cpId
     * setters behave the same way.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTransId(String channelTransId) {
        this.channelTransId = channelTransId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGameCurrency(String gameCurrency) {
        this.gameCurrency = gameCurrency;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMarkMsg(String markMsg) {
        this.markMsg = markMsg;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPubChannel(String pubChannel) {
        this.pubChannel = pubChannel;
    }

    /**
     * RSA_PRIVATE is only ever set here; the constructor leaves it "".
     */
    public void setRSA_PRIVATE(String RSA_PRIVATE) {
        this.RSA_PRIVATE = RSA_PRIVATE;
    }

    public void setRSA_PUBLIC(String RSA_PUBLIC) {
        this.RSA_PUBLIC = RSA_PUBLIC;
    }

    /**
     * The server id is a String here, unlike the int serverId in UploadDataBean.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * userId starts as "" and is filled only through this setter.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }
}
