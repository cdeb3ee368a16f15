/*
 * Carries only ApiResult's success flag and message; it adds nothing to them.
 */
package com.customer.enjoybeauty.response;

public class OpenOrdersResponse extends ApiResult {

	public OpenOrdersResponse(boolean success, String message) {
		super(success, message);
	}
}
