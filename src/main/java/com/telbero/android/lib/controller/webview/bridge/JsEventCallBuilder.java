/*
 * Formats an event name and optional JSON array as one SGEvent.__call JavaScript expression,
 * without a trailing semicolon.
 */
package com.telbero.android.lib.controller.webview.bridge;

import org.json.JSONArray;

/**
 * Builds the SGEvent.__call JavaScript statement for an event.
 */
public final class JsEventCallBuilder {

	protected static String buildCall(final String eventName, final JSONArray param)
	{
		String out = "";

		if (eventName == null) { return out; }


		if (param == null)
		{
			out = "SGEvent.__call(\"" + eventName + "\")";
		}
		else
		{
			// Name "foo" with [1,2] gives SGEvent.__call("foo",[1,2]).
			out = "SGEvent.__call(\"" + eventName + "\"," + param.toString() + ")";
		}
		return out;
	}

}
