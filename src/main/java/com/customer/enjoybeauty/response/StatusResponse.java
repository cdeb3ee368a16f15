package com.customer.enjoybeauty.response;

public class StatusResponse extends ApiResult {

	public StatusResponse(boolean success, String message) {
		super(success, message);
	}
}
