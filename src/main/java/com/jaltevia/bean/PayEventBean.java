/*
 * Groups the string fields of one payment event under a payId. The constructor sets only payId;
 * every other field is null until its setter runs. Values such as retryTimes and transTime are
 * stored as text and never parsed, so callers decide their format.
 */
package com.jaltevia.bean;

public class PayEventBean {
	private String iap;
	private String transTime;
	private String retryTimes;
	private String failCode;
	private String step;
	private String thirdTransid;
	private String payId;
	private String payStatus;
	private String failReason;
	private String productSn;
	private String platformTransid;
	
	public String getProductSn() {
		return productSn;
	}

	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}

	public String getIap() {
		return iap;
	}

	public void setIap(String iap) {
		this.iap = iap;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(String retryTimes) {
		this.retryTimes = retryTimes;
	}

	public String getFailCode() {
		return failCode;
	}

	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getThirdTransid() {
		return thirdTransid;
	}

	public void setThirdTransid(String thirdTransid) {
		this.thirdTransid = thirdTransid;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getPlatformTransid() {
		return platformTransid;
	}

	public void setPlatformTransid(String platformTransid) {
		this.platformTransid = platformTransid;
	}

	/**
	 * This is the only constructor, so every instance is created with a payId. It may still be
	 * null, and setPayId can replace it later.
	 */
	public PayEventBean(String payId) {
		this.payId = payId;
	}
	
}
