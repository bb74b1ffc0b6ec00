package com.telbero.android.lib.controller.webview.events;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.model.KeyedArray;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Sends Events to registered WebViews
 */
public final class EventBroadcaster
{

	//  ***		Members	 	***	//

	/** log tag */
	public String			tag;

	/** holding all registered webviews for registered events */
	public Map<String, List<SGWebView>> viewsByEvent;



	//  ***		Construktor		***	//

	public EventBroadcaster()
	{
		super();

		this.tag = getClass().getSimpleName();

		this.viewsByEvent = new HashMap<String, List<SGWebView>>();
	}




	//  ***		Public Functions	***	//

	/**
	 * Broadcasts a new event to all registered webviews for this event
	 * @param event             eventname
	 * @param values            event values
	 */
	public final void broadcast(String event, JSONArray values)
	{
		Logger.verbose(this.tag, "Broadcast event: " + event, true);

		List<SGWebView> targets = this.viewsByEvent.get(event);

		if (targets == null)
		{
			return;
		}

		KeyedArray evt = new KeyedArray(event, values);
		for (SGWebView target : targets)
		{
			target.getEventCallHelper().dispatchEvent(evt);
		}
	}

	/**
	 * Removes a WebView from EventBroadcaster (if registered)
	 * @param webView           WebView to remove
	 */
	public final void unregisterView(SGWebView webView)
	{
		if (webView == null)
		{
			return;
		}

		for (Map.Entry<String, List<SGWebView>> entry : this.viewsByEvent.entrySet())
		{
			List<SGWebView> viewList = entry.getValue();
			if (viewList == null || !viewList.remove(webView))
			{
				continue;
			}

			Logger.verbose(this.tag, "unregister view: '" + webView.getUniqueId() + "' for event: " + entry.getKey());
		}
	}

	/**
	 * Checks whether at least one webview is registered for the event
	 * @param event             eventname
	 */
	public final boolean hasListeners(String event) {
		List<SGWebView> views = this.viewsByEvent.get(event);
		return views != null && views.size() > 0;
	}
}
