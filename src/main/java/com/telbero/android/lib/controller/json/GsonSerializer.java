/*
 * Adapts a supplied Gson instance to JsonCodec by forwarding both directions straight to it.
 */
package com.telbero.android.lib.controller.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class GsonSerializer implements JsonCodec {
	private Gson gson;

	public GsonSerializer(Gson gson) {
		this.gson = gson;
	}

	@Override
	public final String toJson(Object target) {
		return gson.toJson(target);
	}

	/**
	 * Narrows the interface's throws Exception to Gson's unchecked JsonSyntaxException.
	 */
	@Override
	public final <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
		return gson.fromJson(json, typeOfT);
	}
}
