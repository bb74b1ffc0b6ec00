/*
 * Starts the Intercom SDK when the Intercom string resources are configured. It then forwards
 * unread conversation counts to the web view as the event
 * "intercomDidReceiveUnreadConversationCount" and hands push tokens to Intercom. The initialized
 * flag records the result of the configuration check; while it is false, intercom and pushClient
 * stay null, and sendPushToken does nothing.
 */
package com.telbero.android.lib.controller.intercom;

import android.app.Application;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.push.IntercomPushClient;

import org.json.JSONArray;

public final class IntercomManager implements UnreadConversationCountListener {

	private final String tag = getClass().getSimpleName();
	private IntercomHelper listener;
	private EventBroadcaster webView;
	private Application application;
	private IntercomPushClient pushClient;
	/**
	 * Both flags are public; unidentifiedUserRegistered starts false in the constructor.
	 */
	public boolean initialized, unidentifiedUserRegistered;
	public Intercom intercom;

	// -------------------------------------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------------------------------------

	/**
	 * Telbero Intercom Module needs to linked with {@link Application} core
	 * class as well as a {@link EventBroadcaster} to JavaScript.
	 * 
	 * Needs an {@link IntercomHelper} callback as well.
	 */
	public IntercomManager(Application application, EventBroadcaster webView,
			IntercomHelper listener) {
		unidentifiedUserRegistered = false;
		this.listener = listener;
		this.application = application;
		this.webView = webView;

		// The check fails if either resource is missing or equals "not_available".
		initialized = IntercomHelper.isIntercomConfigured();

		if (initialized) {
			String intercomApiKey = application.getString(R.string.intercom_api_key);
			String intercomAppId = application.getString(R.string.intercom_app_id);

			// Intercom.client() is called only after initialize, with the same two resource values
			// that the check accepted.
			Intercom.initialize(this.application, intercomApiKey, intercomAppId);

			Intercom.setLogLevel(2);
			intercom = Intercom.client();
			pushClient = new IntercomPushClient();
			// In-app messages start hidden.
			intercom.setInAppMessageVisibility(Intercom.Visibility.GONE);
		}
	}

	// -------------------------------------------------------------------------
	// PUBLIC METHODS
	// -------------------------------------------------------------------------

	@Override
	public void onCountUpdate(int unreadConversationCount) {
		Logger.debug(tag, "unreadConversationCount: " + unreadConversationCount);
		// A count of 3 gives the payload [{"count":3}].
		JSONArray payload = IntercomHelper.buildUnreadCountArray(unreadConversationCount);
		webView.broadcast("intercomDidReceiveUnreadConversationCount", payload);
	}

	public void sendPushToken(String token) {
		// The guard is needed because pushClient exists only when setup ran in the constructor.
		if (initialized) {
			Logger.debug(tag, "send push token to intercom.", true);
			pushClient.sendTokenToIntercom(application, token);
		}
	}
}
