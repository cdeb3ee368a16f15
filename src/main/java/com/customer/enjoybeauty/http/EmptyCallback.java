/*
 * Discards the result of an asynchronous call: on a response only the body is closed, releasing
 * it, and failures are ignored.
 */
package com.customer.enjoybeauty.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class EmptyCallback implements Callback {

	@Override
	public void onResponse(Response response) throws IOException {
		response.body().close();
	}

	@Override
	public void onFailure(Request request, IOException e) {
	}

}
