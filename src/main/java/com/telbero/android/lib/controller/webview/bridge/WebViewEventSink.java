/*
 * Declares the calls through which native code sends events to one web view's page. In
 * WebViewEventDispatcher most calls become a named event with a JSON array passed to
 * dispatchEvent, which buffers events until sendPageContext and afterwards posts each as script on
 * the UI thread.
 */
package com.telbero.android.lib.controller.webview.bridge;

import com.telbero.android.lib.model.KeyedArray;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WebViewEventSink
{
	public abstract void splashScreenFinished();

	public abstract void updatePageProgress(float progress);

	public abstract void brightnessResponse(int brightness);

	/**
	 * The dispatcher sends top and bottom with left and right fixed at zero, followed by a
	 * trailing 0 element.
	 */
	public abstract void updatePageInsets(int top, int bottom);

	/**
	 * EventBroadcaster calls this directly with a prepared KeyedArray, bypassing the typed
	 * methods.
	 */
	public abstract void dispatchEvent(KeyedArray event);

	public abstract void pipelineResponse(Object data, String message, Object code);

	public abstract void dataResponse(String id, int responseCode, String data, String message);

	public abstract void scannerDidScan(String format, String code);

	public abstract void scannerDidCaptureImage(String requestId, String target, String data);

	public abstract void updatePageProgressInfo(String title, String url, boolean isSecureUrl, boolean isTrustedUrl, int length);

	public abstract void sendEvent(String event, JSONArray values);

	public abstract void updateNavigationBar(JSONArray values);

	public abstract void updateTemplateContent(JSONObject values);

	/**
	 * When enabled is false the event carries an empty array and the coordinates are dropped.
	 */
	public abstract void setLocation(boolean enabled, double longitude, double latitude, float accuracy);

	public abstract void viewWillAppear(boolean animated, boolean nonUserInteractionViewChange);

	public abstract void beginPageProgress();

	public abstract void httpResponse(Object data, String message, Object code);

	public abstract void getAppPermissionsResponse(String requestId, JSONArray permissions);

	public abstract void viewDidAppear(boolean animated, boolean nonUserInteractionViewChange);

	public abstract void endPageProgress();

	public abstract void requestAppPermissionsResponse(String requestId, JSONArray permissions);

	public abstract void viewWillDisappear(boolean animated, boolean nonUserInteractionViewChange);

	/**
	 * Holds events until the next sendPageContext, which sends pageContext first and then flushes
	 * the buffer as one script.
	 */
	public abstract void startBuffering();

	public abstract void viewDidDisappear(boolean animated, boolean nonUserInteractionViewChange);


	/**
	 * Sendet das PageContext-Objekt und führt alle zwischengepufferten Events durch. Änderungen an
	 * den Aktivierungsregeln des PageContext-Objektes müssen an dieser Stelle erfolgen.
	 */
	void sendPageContext();
}
