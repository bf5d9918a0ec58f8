/*
 * A plain holder for one purchase result: order identifiers, a gift id and type, and error and
 * state details. It exposes these as public fields and through getter and setter pairs.
 */
package com.unity3d.player;

@SuppressWarnings("all")
public class SDKPayInfo {
	/**
	 * Capitalized fields pair with accessors such as getTalkId, so field-based mapping and
	 * property-based mapping see different names.
	 */
	public String TalkId;
	public String Oderid;
	/**
	 * GiftId and GiftType are ints that default to 0 rather than null, so an unset value reads the
	 * same as an explicit 0.
	 */
	public int   GiftId;
	public int GiftType;
	public String ErrorMsg;
	public String StateCode;
	public String GoogleErrorCode;
	public String productId;
	public String sdkOrderId;
	public String cpOrderId;
	public String coOrderId;
	
	
	public String getTalkId() {
		return TalkId;
	}
	public void setTalkId(String talkId) {
		// The parameter differs from the field only in case, so a plain assignment reaches the
		// field without this.
		TalkId = talkId;
	}
	public String getOderid() {
		return Oderid;
	}
	public void setOderid(String oderid) {
		Oderid = oderid;
	}
	public int getGiftId() {
		return GiftId;
	}
	public void setGiftId(int giftId) {
		GiftId = giftId;
	}
	public int getGiftType() {
		return GiftType;
	}
	public void setGiftType(int giftType) {
		GiftType = giftType;
	}
	public String getErrorMsg() {
		return ErrorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}
	public String getStateCode() {
		return StateCode;
	}
	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}
	public String getGoogleErrorCode() {
		return GoogleErrorCode;
	}
	public void setGoogleErrorCode(String googleErrorCode) {
		GoogleErrorCode = googleErrorCode;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSdkOrderId() {
		return sdkOrderId;
	}
	public void setSdkOrderId(String sdkOrderId) {
		this.sdkOrderId = sdkOrderId;
	}
	public String getCpOrderId() {
		return cpOrderId;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	public String getCoOrderId() {
		return coOrderId;
	}
	public void setCoOrderId(String coOrderId) {
		this.coOrderId = coOrderId;
	}

	
}
