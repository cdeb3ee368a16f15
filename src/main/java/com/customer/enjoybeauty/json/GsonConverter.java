/*
 * Converts one JsonElement into a T with the shared Gson from GsonUtils.createGson, using the
 * Class or the generic Type given to the constructor.
 */
package com.customer.enjoybeauty.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonConverter<T> implements JsonConverter<T> {
	static Gson gson = GsonUtils.createGson();

	Class<T> clazz;
	Type type;

	public GsonConverter(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	public GsonConverter(Type type){
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T convert(JsonElement element) {
		Object rs = null;
		try {
			// Access to the shared Gson is serialized across converters. Parse errors are printed
			// and rethrown, and if neither Class nor Type is set the result is null.
			synchronized (gson) {
				if (clazz != null) {
					rs = gson.fromJson(element, clazz);
				} else if(type != null){
					rs = gson.fromJson(element, type);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			throw e;
		}

		return (T)rs;
	}
}
