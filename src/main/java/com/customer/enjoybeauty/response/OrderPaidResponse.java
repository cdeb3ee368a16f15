/*
 * A payment outcome with an optional extra object, which stays null when the two-argument
 * constructor is used.
 */
package com.customer.enjoybeauty.response;

public class OrderPaidResponse extends ApiResult {

	public Object extra;

	public OrderPaidResponse(boolean success, String message) {
		super(success, message);
	}

	public OrderPaidResponse(boolean success, String message, Object extra) {
		this(success, message);

		// The extra is set after the chained constructor has filled in the flag and the message.
		this.extra = extra;
	}
}
