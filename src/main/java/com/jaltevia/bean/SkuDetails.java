/*
 * Turns one product's JSON details into a sku, type, display price, numeric amount and currency
 * code. Setters can replace most of these values afterwards.
 */
package com.jaltevia.bean;

import android.text.TextUtils;

import com.jaltevia.core.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private String mSku;
	private String mType;
	private String mPriceUI;
	private double mAmout;
	private String mPriceCurrencyCode;

	/**
	 * A null or empty string leaves sku as "" and type as "inapp", with priceUI and the currency
	 * null and the amount 0. Malformed JSON throws JSONException from the JSONObject constructor,
	 * and missing keys fall back to the opt defaults.
	 */
	public SkuDetails(String itemType, String jsonSkuDetails)
			throws JSONException {
		mSku = "";
		mType = "inapp";
		if (jsonSkuDetails == null || TextUtils.isEmpty(jsonSkuDetails)) {
			return;
		}

		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString(Params.CONSTVALUE[275], "");
		mType = o.optString(Params.CONSTVALUE[276], "inapp");

		// The amount parsed next is a long divided by 1,000,000. For example, 4990000 becomes
		// 4.99, and a missing key gives 0.0.
		mPriceUI = o.optString(Params.CONSTVALUE[277], "");
		// price is given in micro-units
		mAmout = Double.valueOf(String.valueOf(o.optLong(Params.CONSTVALUE[278], 0)))
				/ 1000000.0D;
		mPriceCurrencyCode = o.optString(Params.CONSTVALUE[279], "");
	}

	public String getSku() {
		return mSku;
	}

	public String getType() {
		return mType;
	}

	public String getPriceUI() {
		return mPriceUI;
	}

	public double getAmount() {
		return mAmout;
	}

	public String getPriceCurrencyCode() {
		return mPriceCurrencyCode;
	}

	@Override
	public String toString() {
		return "SkuDetails:[sku:" + mSku + ",priceUI:" + mPriceUI
				+ ",currency:" + mPriceCurrencyCode + ",amount:" + mAmout
				+ "type:" + mType + "]";
	}

	public void setmSku(String mSku) {
		this.mSku = mSku;
	}

	public void setmPriceUI(String mPriceUI) {
		this.mPriceUI = mPriceUI;
	}

	public void setmPriceCurrencyCode(String mPriceCurrencyCode) {
		this.mPriceCurrencyCode = mPriceCurrencyCode;
	}

	/**
	 * Takes the amount already in whole currency units, so it skips the division by 1,000,000 done
	 * in the constructor.
	 */
	public void setmAmout(double mAmout) {
		this.mAmout = mAmout;
	}
}
