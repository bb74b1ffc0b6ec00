package com.telbero.android.lib.controller.webview.bridge;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.model.KeyedArray;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the event dispatching to pages. This class buffers all events until the pagecontext is sent and then sends all buffered events
 */
public final class WebViewEventDispatcher implements WebViewEventSink
{

	//  ***		Members	 	***	//

	/** log tag */
	private String			tag;

	/** returns the current pagecontext event-buffer state */
	private boolean         buffering;

	/** SGWebView which owns this dispatcher */
	SGWebView               webView;

	/** contains all buffered events */
	private List<KeyedArray>      bufferedEvents;



	//  ***		Constructor		***	//

	/**
	 * Erzeugt eine neue Instanz des WebView-Event-Dispatchers. Standardmäßig werden von Beginn an
	 * Events zwischengespeichert, bis das PageContext-Objekt gesendet wurde.

	 * @param parent                parent webview
	 */
	public WebViewEventDispatcher(SGWebView parent)
	{
		super();

		this.tag = getClass().getSimpleName();

		this.buffering = true;
		this.webView = parent;
		this.bufferedEvents = new ArrayList<KeyedArray>();
	}




	//  ***		Public Functions	***	//

	@Override
    public final void sendEvent(String event, JSONArray values)
	{
		dispatchEvent(new KeyedArray(event, values));
	}

	/**
	 * Benachrichtigung über das Erscheinen des aktuellen Ansichtsinhaltes.
	 * @param animated true, wenn die Ansicht animiert eingeblendet wurde, false, wenn dies nicht
	 * der Fall war.
	 */
	@Override
	public final void viewWillAppear(boolean animated, boolean nonUserInteractionViewChange)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("animated", animated);
			obj.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
			arr.put(obj);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("viewWillAppear", arr);
	}

	/**
	 * Benachrichtigung über das Erscheinen des aktuellen Ansichtsinhaltes.
	 * @param animated true, wenn die Ansicht animiert eingeblendet wurde, false, wenn dies nicht
	 * der Fall war.
	 */
	@Override
	public final void viewDidAppear(boolean animated, boolean nonUserInteractionViewChange)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("animated", animated);
			obj.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("viewDidAppear", arr);
	}

	/**
	 * Benachrichtigung über das Verschwinden des aktuellen Ansichtsinhaltes.
	 * @param animated true, wenn die Ansicht animiert eingeblendet wurde, false, wenn dies nicht
	 * der Fall war.
	 */
	@Override
	public final void viewWillDisappear(boolean animated, boolean nonUserInteractionViewChange)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("animated", animated);
			obj.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("viewWillDisappear", arr);
	}

	/**
	 * Benachrichtigung über das Verschwinden des aktuellen Ansichtsinhaltes.
	 * @param animated true, wenn die Ansicht animiert eingeblendet wurde, false, wenn dies nicht
	 * der Fall war.
	 */
	@Override
	public final void viewDidDisappear(boolean animated, boolean nonUserInteractionViewChange)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("animated", animated);
			obj.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("viewDidDisappear", arr);
	}

	/**
	 * Benachrichtigung über das Eintreffen einer Datenantwort
	 * @param id requestId
	 * @param responseCode  response code
	 * @param response      data response
	 * @param options       additional options
	 */
	@Override
	public final void dataResponse(String id, int responseCode, String response, String options)
	{
		JSONArray arr = new JSONArray();
		arr.put(id);
		arr.put(responseCode);
		arr.put(response);
		arr.put(options);

		sendEvent("dataResponse", arr);
	}

	/**
	 * Sends the updateNavigationBar event
	 * @param values event values
	 */
	@Override
	public final void updateNavigationBar(JSONArray values)
	{
		sendEvent("updateNavigationBar", values);
	}

	/**
	 * Sends the updateTemplateContent event
	 * @param values template content, wrapped into an array
	 */
	@Override
	public final void updateTemplateContent(JSONObject values)
	{
		sendEvent("updateTemplateContent", new JSONArray().put(values));
	}

	/**
	 * Benachrichtigung über ein Update der Page-Insets
	 */
	@Override
	public final void updatePageInsets(int top, int bottom)
	{
		JSONObject values = new JSONObject();
		JSONArray  arr = new JSONArray();

		try
		{
			values.put("top", top);
			values.put("bottom", bottom);
			values.put("left", 0);
			values.put("right", 0);
			arr.put(values);
			arr.put(0);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("pageInsetsChanged", arr);
	}

	/**
	 * Sendet den Ortungsdienst-Status
	 */
	@Override
	public final void setLocation(boolean enabled, double longitude, double latitude, float accuracy)
	{
		JSONObject obj = new JSONObject();
		JSONArray  arr = new JSONArray();

		if (enabled)
		{
			try
			{
				obj.put("longitude", longitude);
				obj.put("latitude", latitude);
				obj.put("accuracy", accuracy);
				arr.put(obj);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		sendEvent("setLocation", arr);
	}

	/**
	 * Sendet ein Pipeline-Ergebnis
	 */
	@Override
	public final void pipelineResponse(Object data, String message, Object code)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(data);
		list.add(message);
		list.add(code);

		sendEvent("pipelineResponse", new JSONArray(list));
	}

	/**
	 * Sendet ein HTTP-Ergebnis
	 */
	@Override
	public final void httpResponse(Object data, String message, Object code)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(data);
		list.add(message);
		list.add(code);

		sendEvent("httpResponse", new JSONArray(list));
	}

	/**
	 * Benachrichtigung über einen erfolgreichen Barcode-Scan
	 * @param format barcode format
	 * @param code barcoded value
	 */
	@Override
	public final void scannerDidScan(String format, String code)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("format", format);
			obj.put("code", code);
			arr.put(obj);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("scannerDidScan", arr);
	}

	/**
	 * Benachrichtigung über einen erfolgreichen Bildscan
	 */
	@Override
	public final void scannerDidCaptureImage(String requestId, String target, String data)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();

		try
		{
			obj.put("requestId", requestId);
			obj.put("imageData", target);
			obj.put("format", data);
			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("scannerDidCaptureImage", arr);
	}

	/**
	 * Benachrichtigung über das Ende des Spash-Screens
	 */
	@Override
	public final void splashScreenFinished()
	{
		sendEvent("splashScreenDidFinish", new JSONArray());
	}

	/**
	 * Benachrichtigung über den Beginn des Seiten-Fortschritts
	 */
	@Override
	public final void beginPageProgress()
	{
		sendEvent("beginPageProgress", new JSONArray());
	}

	/**
	 * Benachrichtigung über einen bekannten Wert für die aktuelle Bildschirmhelligkeit
	 * @param brightness        current brightness
	 */
	@Override
	public final void brightnessResponse(int brightness)
	{
		JSONArray arr = new JSONArray();
		JSONObject obj = new JSONObject();

		try
		{
			obj.put("brightness", brightness);
			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("currentBrightnessResponse", arr);
	}

	/**
	 * Benachrichtigung über einen normalen Seiten-Fortschrit
	 * @param progress          current progress
	 */
	@Override
	public final void updatePageProgress(float progress)
	{
		JSONArray arr = new JSONArray();
		try
		{
			arr.put((double)progress);
		}
		catch (JSONException e)
		{
			Logger.warning(this.tag, "Progress is not valid: " + progress);
		}

		sendEvent("updatePageProgress", arr);
	}

	/**
	 * Event to tell WebViews that the pageProgress ended.
	 */
	@Override
	public final void endPageProgress()
	{
		sendEvent("endPageProgress", new JSONArray());
	}

	/**
	 * Sends the response to a get app permissions request
	 * @param requestId requestId of the request
	 * @param permissions permissions array
	 */
	@Override
	public final void getAppPermissionsResponse(String requestId, JSONArray permissions)
	{
		JSONArray arr = new JSONArray();
		arr.put(requestId);
		arr.put(permissions);

		sendEvent("getAppPermissionsResponse", arr);
	}

	/**
	 * Sends the response to a request app permissions request
	 * @param requestId requestId of the request
	 * @param permissions permissions array
	 */
	@Override
	public final void requestAppPermissionsResponse(String requestId, JSONArray permissions)
	{
		JSONArray arr = new JSONArray();
		arr.put(requestId);
		arr.put(permissions);

		sendEvent("requestAppPermissionsResponse", arr);
	}

	/**
	 * Update page info on Javascript side.
	 * @param title Title of current page to dispatch
	 * @param url Url of current page to dispatch
	 * @param isSecureUrl Ssl/Non-Ssl status of current page to dispatch
	 * @param isTrustedUrl Trusted/Non-Trusted state of current page to dispatch
	 * @param length the page history size
	 */
	@Override
	public final void updatePageProgressInfo(String title, String url, boolean isSecureUrl, boolean isTrustedUrl, int length)
	{
		JSONObject obj = new JSONObject();
		JSONArray arr  = new JSONArray();

		try
		{
			if (title != null) {
				obj.put("title", title);
			}


			obj.put("url", url);
			obj.put("isSecure", isSecureUrl);
			obj.put("isTrusted", isTrustedUrl);
			obj.put("historySize", length);

			arr.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		sendEvent("updatePageProgressInfo", arr);
	}

	/**
	 * Startet das Zwischenspeichern der zu sendenden Ereignisse
	 */
	@Override
	public final void startBuffering()
	{
		this.buffering = true;
	}

	/**
	 * Sendet das PageContext-Objekt und führt alle zwischengepufferten Events durch. Änderungen an
	 * den Aktivierungsregeln des PageContext-Objektes müssen an dieser Stelle erfolgen.
	 */
	@Override
	public final void sendPageContext()
{
	this.buffering = false;

	JSONArray arr = new JSONArray();
	JSONObject obj = new JSONObject();

	String webViewType = this.webView.getWebViewType();

	// Das PageContext-Objekt wird nur für Content-, MenuBar-,
	// BackgroundMenu- und NavigationBar-WebViews befüllt.
	boolean contentView = webViewType.equalsIgnoreCase("content");
	boolean decorator   = contentView || webViewType.equalsIgnoreCase("menuBar");
	boolean special     = webViewType.equalsIgnoreCase("backgroundMenu") || webViewType.equalsIgnoreCase("navigationBar");

	if (decorator || special)
	{
		boolean cached = this.webView.getCached();
		String baseUrl = this.webView.getBaseUrl();
		String pageIdentifier = this.webView.getPageIdentifier();

		if (pageIdentifier != null && !pageIdentifier.contains("sgapi"))
		{
			String src = "sgapi:";
			src += pageIdentifier;
			pageIdentifier = src;
		}

		try
		{
			obj.put("type", webViewType);
			obj.put("cached", cached);
			obj.put("src", pageIdentifier);
			obj.put("baseUrl", baseUrl);

			// Nur bei speziellen WebViews (BackgroundMenu, NavigationBar)
			// wird ein expliziter Identifikator deklariert.
			if (special)
			{
				String id = this.webView.getIdentifier();
				// Es wird nur ein nicht-leerer Identifikator gesetzt.
				if ((id != null) && (id.trim().length() > 0))
				{
					obj.put("identifier", id);
				}
			}

			if (contentView){
				String navigationStackTarget = this.webView.getNavigationStackTarget();
				if ((navigationStackTarget != null) && (navigationStackTarget.trim().length() > 0)){
					obj.put("tab", navigationStackTarget);
				}
			}

			arr.put(obj);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	sendEvent("pageContext", arr);

	this.flushBufferedEvents();
}

    @Override
    public final void dispatchEvent(KeyedArray event)
    {
        if (this.buffering)
        {
            this.bufferedEvents.add(event);
        }
        else
        {
            Logger.debug(this.tag, "Execute event directly -> " + this.webView.getWebViewIdentifier() + " -> " + event.key + "____" + event.values, true);
            evaluateScript(JsEventCallBuilder.buildCall(event.key, event.values) + ";");
        }
    }



	//  ***		Private functions	***	//

	/**
	 * Führt alle zwischengepufferten Events aus.
	 */
	private void flushBufferedEvents()
	{
		// Alle gepufferten Events werden zu einem einzigen Skript zusammengefasst.
		StringBuilder outputBuilder = new StringBuilder();

		for (KeyedArray event : this.bufferedEvents)
		{
			Logger.verbose(this.tag, "Execute buffered event on -> " + this.webView.getWebViewIdentifier() + " ->" + event.key + "____" + event.values, true);

			String eventStr = JsEventCallBuilder.buildCall(event.key, event.values) + ";";
			outputBuilder.append(eventStr);
		}

		this.bufferedEvents.clear();

		String outputStr = outputBuilder.toString();
		if (outputStr.trim().length() > 0)
		{
			evaluateScript(outputStr);
		}
	}

	/**
	 * Pushes the script to the webView on the UI thread, unless the activity is finishing
	 * or the webView is deallocated.
	 * @param script script to push
	 */
	private void evaluateScript(final String script) {
		if (AppServices.getCurrentActivity().isFinishing() || webView.deallocated) {
			return;
		}

		AppServices.getCurrentActivity().runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				WebViewEventDispatcher.this.webView.getJavascriptCallHelper().executeJs(script);
			}
		});
	}
}
