package com.jaltevia.user.bean;

/**
 * The answer to an order-number request: the server's code, its data text, and the order number
 * (null unless the code is 200).
 */
public class KarmaOrderBean {
	private int code;
	private String data;
	private String orderNumber;

	public KarmaOrderBean(int code, String data, String orderNumber) {
		this.code = code;
		this.data = data;
		this.orderNumber = orderNumber;
	}

}
