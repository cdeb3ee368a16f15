/*
 * Result type holding nothing beyond the success flag and message handed to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class EmptyResponse extends ApiResult {

	public EmptyResponse(boolean success, String message) {
		super(success, message);
	}
}
