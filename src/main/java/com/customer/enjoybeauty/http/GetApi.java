/*
 * Builds and runs a signed GET request for an API command. The query holds cmd, c and v (both 1),
 * and, when params is non-null, p as the JSON of params. These are URL-encoded in sorted key
 * order, and a sign parameter is appended, computed from the same values plus the key from
 * NativeSign. The call blocks on HttpClient and returns its Response.
 */
package com.customer.enjoybeauty.http;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.NativeSign;
import com.customer.enjoybeauty.util.CryptoUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * @typename GetApi
 * @Description Api相关http Get Utility类
 */
public class GetApi {

	public static Response get(String cmd, Map<String, Object> params) throws IOException {

		HashMap<String, Object> query = new HashMap<String, Object>();
		query.put("cmd", cmd);
		query.put("c", 1);
		query.put("v", 1);
		if (params != null) {
			query.put("p", new Gson().toJson(params));
		}
		StringBuilder builder = new StringBuilder();
		builder.append("http://saas-api.example/api.ashx?");
		Object[] objects = query.keySet().toArray();
		Arrays.sort(objects);

		StringBuilder unsigned = new StringBuilder();
		for (int i = 0; i < objects.length; i++) {

			// Only values feed the signature, in key order c, cmd, p, v, so unsigned is "1" + cmd
			// + JSON + "1", then the key; the URL gets encoded copies instead.
			unsigned.append(query.get(objects[i]).toString());
			builder.append(objects[i].toString()).append("=")
					.append(URLEncoder.encode(query.get(objects[i]).toString(), "UTF-8")).append("&");
		}
		String key = NativeSign.getApiKey(EnjoyBeautyApplication.getContext(), false);
		unsigned.append(key);

		String sign = CryptoUtils.md5Hex(unsigned.toString()).toUpperCase();
		builder.append("sign").append("=").append(sign);
		String url = builder.toString();

		Request request = new Request.Builder().url(url).build();
		return HttpClient.execute(request);
	}
}
