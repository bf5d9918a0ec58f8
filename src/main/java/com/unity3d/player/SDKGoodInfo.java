package com.unity3d.player;

/**
 * One store product as sent to Unity in RecvGoodsInfo. Every value is stored as a String.
 */
@SuppressWarnings("all")
public class SDKGoodInfo {
	public String productId;
	public String description;
	public String title;
	public String price;
	public String price_currency_code;
	public String currency;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPrice_currency_code(String price_currency_code) {
		this.price_currency_code = price_currency_code;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
