/*
 * Sends signed POST requests for API commands on behalf of the logged-in user. Each entry point
 * first adds UserID, Token and PartnerID to the params. It then builds a URL signed as in GetApi
 * but without p in the query, and sends the params' JSON as form field p. The body is either
 * URL-encoded or multipart with one or several PNG file parts. Calls block on HttpClient and
 * return the raw Response.
 */
package com.customer.enjoybeauty.http;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.NativeSign;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.util.CryptoUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description PostApi
 */
public class PostApi {
	private final static MediaType imageType = MediaType.parse("image/png");

	public static Response post(String cmd, Map<String, Object> params) throws IOException {

		// Must run before buildSignedUrl so that the p which is signed and the p which is posted
		// are serialized from the same map, user fields included.
		params = withUserParams(params);

		StringBuilder builder = buildSignedUrl(cmd, params);

		// params is never null here, since withUserParams always returns a map, so postString
		// always holds JSON.
		String postString = "";
		if (params != null) {
			postString = new Gson().toJson(params);
		}

		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		formBuilder.add("p", postString);
		RequestBody body = formBuilder.build();

		Request request = new Request.Builder().url(builder.toString()).post(body).build();
		return HttpClient.execute(request);
	}
	
	public static Response postWithFile(String cmd, File file, Map<String, Object> params)
			throws IOException {
		params = withUserParams(params);

		StringBuilder builder = buildSignedUrl(cmd, params);

		String postString = "";
		if (params != null) {
			postString = new Gson().toJson(params);
		}

		MultipartBuilder formBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
		formBuilder.addFormDataPart("p", postString);
		// A null file sends only the p part; otherwise the file goes under field HeadImage with
		// its own file name.
		if (file != null) {
			formBuilder.addFormDataPart("HeadImage", file.getName(), RequestBody.create(imageType, file));
		}
		RequestBody body = formBuilder.build();

		Request request = new Request.Builder().url(builder.toString()).post(body).build();
		return HttpClient.execute(request);
	}
	
	public static Response postWithImages(String cmd, List<File> images, Map<String, Object> params)
			throws IOException {
		params = withUserParams(params);
		StringBuilder builder = buildSignedUrl(cmd, params);

		String postString = "";
		if (params != null) {
			postString = new Gson().toJson(params);
		}

		MultipartBuilder formBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
		formBuilder.addFormDataPart("p", postString);
		// The first image is field Image and later ones are Image-1, Image-2 and so on; three
		// files give Image, Image-1, Image-2, and an empty list sends only p.
		for (int i = 0; i < images.size(); i++) {
			if (i == 0) {
				formBuilder.addFormDataPart("Image", images.get(i).getName(),
						RequestBody.create(imageType, images.get(i)));
			} else {
				formBuilder.addFormDataPart("Image-" + i, images.get(i).getName(),
						RequestBody.create(imageType, images.get(i)));
			}
		}
		RequestBody body = formBuilder.build();

		Request request = new Request.Builder().url(builder.toString()).post(body).build();
		return HttpClient.execute(request);
	}

	// The "p" value is signed but sent in the POST body instead of the query string
	private static StringBuilder buildSignedUrl(String cmd, Map<String, Object> params) {

		HashMap<String, Object> query = new HashMap<String, Object>();
		query.put("cmd", cmd);
		query.put("c", 1);
		query.put("v", 1);
		if (params != null) {
			query.put("p", new Gson().toJson(params));
		}

		StringBuilder builder = new StringBuilder();
		builder.append("http://saas-api.example/api.ashx?");
		
		StringBuilder unsigned = new StringBuilder();
		Object[] objects = query.keySet().toArray();
		Arrays.sort(objects);
		
		// All values (c, cmd, p, v in sorted order) feed the signature, but only c, cmd and v go
		// into the query, unencoded; unsigned is "1" + cmd + JSON + "1", then the key.
		for (int i = 0; i < objects.length; i++) {
			unsigned.append(query.get(objects[i]).toString());
			if(!objects[i].equals("p")){
				builder.append(objects[i]).append("=").append(query.get(objects[i]).toString())
				.append("&");
			}
		}
		String key = NativeSign.getApiKey(EnjoyBeautyApplication.getContext(), false);
		String sign = CryptoUtils.md5Hex(unsigned.append(key).toString()).toUpperCase();
		builder.append("sign").append("=").append(sign);

		return builder;
	}

	/**
	 * Adds the user fields to the caller's map in place, creating a map only when params is null.
	 * Afterwards the caller sees UserID, Token and PartnerID 107, and any existing values under
	 * those keys are overwritten.
	 */
	private static Map<String, Object> withUserParams(Map<String, Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		User user = UserSession.getInstance().getUser();
		params.put("UserID", user.getUserID());
		params.put("Token", user.getToken());
		params.put("PartnerID", 107);

		return params;
	}
}
