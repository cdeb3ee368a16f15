/*
 * Shares one OkHttpClient with a 10-second connect timeout across the app, offering a blocking
 * call, an asynchronous call with the caller's callback, and a fire-and-forget asynchronous call
 * whose response body EmptyCallback closes.
 */
package com.customer.enjoybeauty.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @Description HttpUtility
 */
public class HttpClient {
	private static final OkHttpClient client = new OkHttpClient();
	static {
		client.setConnectTimeout(10L, TimeUnit.SECONDS);
	}

	public static Response execute(Request request) throws IOException {
		return client.newCall(request).execute();
	}
	
	public static void enqueue(Request request, Callback callback){
		client.newCall(request).enqueue(callback);
	}
	
	public static void enqueueQuiet(Request request){
		client.newCall(request).enqueue(new EmptyCallback());
	}
}
