/*
 * Helpers for reading JSON with Gson. One streams a top-level array item by item to a callback.
 * Others map a parsed array through a JsonConverter into a list or its first item. The last builds
 * the Gson that GsonConverter shares, which expects upper-camel JSON names and passes every string
 * through HtmlUtils.htmlToText.
 */
package com.customer.enjoybeauty.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

	public static <T> void streamArray(BufferedReader reader, Class<T> valueClass,
			ItemCallback<T> callBack) throws JsonIOException, JsonSyntaxException,
			IOException {
		// A plain Gson is used here, so neither the naming policy nor the HTML-to-text string
		// handling of createGson applies to streamed items.
		Gson gson = new Gson();
		JsonReader parser = new JsonReader(reader);
		parser.beginArray();
		// Each item is parsed and handed to the callback before the next is read, so a five-item
		// array gives five onItem calls in order without holding the whole array.
		while (parser.hasNext()) {
			T item = gson.fromJson(parser, valueClass);
			callBack.onItem(item);
		}
		parser.endArray();
		parser.close();
	}

	public interface ItemCallback<T> {
		public void onItem(T item);
	}

	public static <T> List<T> parseList(JsonElement element, JsonConverter<T> converter) {
		List<T> items = new ArrayList<T>();

		try {
			// A null or non-array element yields an empty list, while a converter's parse error is
			// printed and rethrown.
			if (element != null && element.isJsonArray()) {
				JsonArray array = element.getAsJsonArray();
				int count = array.size();

				for (int i = 0; i < count; i++) {
					T item = converter.convert(array.get(i));
					items.add(item);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			throw e;
		}
		return items;
	}
	
	public static <T> T parseFirst(JsonElement element, JsonConverter<T> converter){
		// Unlike parseList, a parse error is printed and swallowed; null, non-array or empty input
		// also returns null.
		try {
			if (element != null && element.isJsonArray()) {
				JsonArray array = element.getAsJsonArray();
				if(array.size() > 0){
					return converter.convert(array.get(0));
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Gson createGson() {
		return new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
				.registerTypeAdapter(JsonElement.class, new JsonElementDeserializer())
				.registerTypeAdapter(String.class, new StringDeserializer()).create();
	}

	private static class JsonElementDeserializer implements JsonDeserializer<JsonElement> {
		public JsonElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return deserializeElement(json, typeOfT, context);
		}

		public JsonElement deserializeElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return json;
		}
	}

	private static class StringDeserializer implements JsonDeserializer<String> {
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return deserializeString(json, typeOfT, context);
		}
		
		public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return HtmlUtils.htmlToText(json.getAsString());
		}
	}

}
