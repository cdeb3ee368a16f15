package com.customer.enjoybeauty.response;

public class ObjectPayloadResponse extends ApiResult {

	public Object extra;

	public ObjectPayloadResponse(boolean success, String message) {
		super(success, message);
		this.message = message;
	}

	public ObjectPayloadResponse(boolean success, String message, Object extra) {
		this(success, message);

		this.extra = extra;
	}
}
