/*
 * Result type with no payload beyond the success flag and message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class PlainResponse extends ApiResult {

	public PlainResponse(boolean success, String message) {
		super(success, message);
	}
}
