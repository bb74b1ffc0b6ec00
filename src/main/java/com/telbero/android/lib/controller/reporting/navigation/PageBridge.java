/*
 * Builds named navigation messages with parameter maps and posts each one, wrapped in a
 * NavigationEvent, through the shared application components. replacePage and setPage fill fixed
 * keys, while sendCommand sends a bare name. All three end in dispatch, which can also be called
 * directly with a prepared message.
 */
package com.telbero.android.lib.controller.reporting.navigation;

import com.telbero.android.lib.controller.reporting.navigation.message.BridgeMessage;
import com.telbero.android.lib.component.ApplicationComponents;

import java.util.HashMap;
import java.util.Map;

public final class PageBridge {
	
	private final ApplicationComponents components;
	
	public PageBridge(final ApplicationComponents components) {
		this.components = components;
	}
	
	public void replacePage(final String src, final String title, final String previewSrc, final boolean nonUserInteractionViewChange, final String fromWebView) {
		// Null arguments are stored as null values, since HashMap accepts them.
		final Map<String, Object> params = new HashMap<>();
		
		params.put("src",                        src);
		params.put("title",                      title);
		params.put("previewSrc",                 previewSrc);
		params.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
		params.put("fromWebView",                fromWebView);

		dispatch(new BridgeMessage("replacePage", params));
	}
	
	public void setPage(final String pageId, final String baseUrl, final Double maxAge, final String fromWebView) {
		final Map<String, Object> params = new HashMap<>();
		
		params.put("pageId",                     pageId);
		params.put("baseUrl",                    baseUrl);
		params.put("maxAge",                     maxAge);
		// setPage always sends cacheOnly as false; callers cannot change it.
		params.put("cacheOnly",                  false);
		params.put("fromWebView",                fromWebView);

		dispatch(new BridgeMessage("setPage", params));
	}
	
	public void sendCommand(final String command) {
		// An empty map rather than null makes serialize produce "{}" after the arrow, so a command
		// named back becomes "back->{}".
		dispatch(new BridgeMessage(command, new HashMap<String, Object>()));
	}

	public void dispatch(final BridgeMessage msg) {
		final NavigationEvent ev = new NavigationEvent(msg);
		components.post(ev);
	}
}
