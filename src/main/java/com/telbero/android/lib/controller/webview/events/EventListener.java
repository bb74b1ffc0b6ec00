package com.telbero.android.lib.controller.webview.events;

import org.json.JSONArray;

/**
 * Interface, provided to receive {@link EventBroadcaster} Events
 */
public interface EventListener
{

	/**
	 * Will be called if an event has been fired
	 * @param event             eventname
	 * @param values            event values
	 */
	public abstract void onEvent(String event, JSONArray values);
}
