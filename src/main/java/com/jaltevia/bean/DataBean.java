/*
 * Serializable holder of role, zone, payment and event attributes, every value kept as a String so
 * numbers and times travel as text. Callers fill it through setters in any order, and no setter
 * validates or parses its input. balance, payAmount and vip start as "0" and partyName as "",
 * while every other field starts null until set. out() then writes the current state to LogHelper
 * in a single call, tagged with a count supplied by the caller.
 */
package com.jaltevia.bean;

import com.jaltevia.core.LogHelper;

import java.io.Serializable;

/**
 * 三方数据平台属性类
 * 
 */
public class DataBean implements Serializable {
	/**
	 * Defaults to "0" rather than null, so a bean whose balance was never set still reports and
	 * logs 0; setBalance(null) replaces the default with null.
	 */
	private String balance = "0";

	private String castleLevel;

	/**
	 * 创建角色时间
	 */
	private String createTime;

	/**
	 * 功能描述
	 */
	private String eventAction;

	/**
	 * 描述事件
	 */
	private String eventDesc;

	/**
	 * 事件参数
	 */
	private String eventItemAttr;

	/**
	 * 事件编号
	 */
	private String eventItemId;

	/**
	 * 数据事件类型
	 */
	private String eventType;

	private String gameVersion;

	/**
	 * Currency for payAmount. It starts null even though payAmount starts at "0", so an unset bean
	 * logs payAmount:0 with payCurrency:null.
	 */
	private String payCurrency;

	/**
	 * 阵营名
	 */
	private String partyName = "";

	/**
	 * 付费金额
	 */
	private String payAmount = "0";

	private String payGoodsName;

	private String payTransId;

	private String roleId;

	private String roleLevel;

	private String roleName;

	/** 物品的总消耗/花费数量 */
	private String totalCost;

	/**
	 * 自定义事件编号
	 */
	private String userDefinedEventId;

	private String userId;

	/**
	 * Starts as "0" like balance, so an unset level prints as 0 rather than null.
	 */
	private String vip = "0";

	private String zoneId;

	private String zoneName;

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getCastleLevel() {
		return castleLevel;
	}

	public void setCastleLevel(String castleLevel) {
		this.castleLevel = castleLevel;
	}

	public String getPayCurrency() {
		return payCurrency;
	}

	public void setPayCurrency(String payCurrency) {
		this.payCurrency = payCurrency;
	}

	public String getBalance() {
		return balance;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEventAction() {
		return eventAction;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public String getEventItemAttr() {
		return eventItemAttr;
	}

	public String getEventItemId() {
		return eventItemId;
	}

	public String getEventType() {
		return eventType;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayGoodsName() {
		return payGoodsName;
	}

	public String getPayTransId() {
		return payTransId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUserDefinedEventId() {
		return userDefinedEventId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVip() {
		return vip;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	/**
	 * Passes a header and the field list to LogHelper.out as two separate arguments, so the
	 * opening bracket sits in the header and the closing one ends the body. String concatenation
	 * turns null fields into "null". For example, out(3) on a fresh bean gives the header
	 * "DataBean:[3" and a body starting "balance:0,createTime:null,castleLevel:null" and ending
	 * ",zoneName:null]".
	 */
	public void out(int roleCreateCount) {
		LogHelper.out(
				"DataBean:[" + roleCreateCount,
				"balance:" + balance + ",createTime:" + createTime
						+ ",castleLevel:"+castleLevel+",eventAction:" + eventAction + ",eventDesc:" + eventDesc
						+ ",eventItemAttr:" + eventItemAttr + ",eventType:"
						+ eventType + ",gameVersion:" + gameVersion
						+ ",eventItemId:" + eventItemId + ",partyName:"
						+ partyName + ",payAmount:" + payAmount
						+ ",payCurrency:" + payCurrency + ",payGoodsName:"
						+ payGoodsName + ",payTransId:" + payTransId
						+ ",roleId:" + roleId + ",roleName:" + roleName
						+ ",roleLevel:" + roleLevel + ",userDefinedEventId:"
						+ userDefinedEventId + ",userId:" + userId + ",vip:"
						+ vip + ",zoneId:" + zoneId + ",zoneName:" + zoneName
						+ "]");
	}

	/**
	 * Accepts any string, including null or non-numeric text; nothing here checks it.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEventAction(String eventAction) {
		this.eventAction = eventAction;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public void setEventItemAttr(String eventItemAttr) {
		this.eventItemAttr = eventItemAttr;
	}

	public void setEventItemId(String eventItemId) {
		this.eventItemId = eventItemId;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	/**
	 * Replaces the "0" default as given, with no check that the text is a number or that
	 * payCurrency is set to match.
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayGoodsName(String payGoodsName) {
		this.payGoodsName = payGoodsName;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setUserDefinedEventId(String userDefinedEventId) {
		this.userDefinedEventId = userDefinedEventId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

}
