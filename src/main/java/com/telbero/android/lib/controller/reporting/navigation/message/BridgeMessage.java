/*
 * Holds a message name and its parameters, and serializes them as the name, an arrow, then the
 * parameters as JSON, e.g. "setPage->{...}".
 */
package com.telbero.android.lib.controller.reporting.navigation.message;

import com.google.gson.Gson;

import java.util.Map;

public final class BridgeMessage {
	
	private String name;
	protected Map<String, Object> params;
	
	public BridgeMessage(final String name, final Map<String, Object> params) {
		this.name = name;
		this.params = params;
	}
	
	public String serialize() {
		return name + "->" + new Gson().toJson(params);
	}
}
