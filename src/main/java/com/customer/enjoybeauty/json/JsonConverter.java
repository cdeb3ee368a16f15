/*
 * Declares the one-method contract for turning a JsonElement into a typed value.
 */
package com.customer.enjoybeauty.json;

import com.google.gson.JsonElement;

public interface JsonConverter<T> {
	public T convert(JsonElement element);
}
