package com.telbero.android.lib.controller.json;

import java.lang.reflect.Type;

/**
 * Interface for defining json codec.
 */
public interface JsonCodec {
	/**
	 * Serializes object to json string.
	 */
	public String toJson(Object target);

	/**
	 * Deserializes string to object.
	 */
	public <T> T fromJson(String json, Type typeOfT) throws Exception;
}
