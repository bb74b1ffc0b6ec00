package com.telbero.android.lib.controller.intercom;

import android.app.Application;
import android.content.res.Resources;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.logger.Logger;

import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intercom helper class.
 */
public class IntercomHelper {

	/** Intercom Helper's tag. */
	private static final String tag = IntercomHelper.class.getSimpleName();

	/**
	 * Checks if Intercom is configured, basically if the
	 * <code>intercom_api_key, intercom_app_id</code> string resources exist.
	 * 
	 * @return true if intercom should be initialized and is configured
	 */
	public static boolean isIntercomConfigured() {
		boolean initialized = false;

		// check if intercom is configured in the project
		final Application application = SGAbstractApplication.getApplication();

		try {
			final String apiKey = application.getResources().getString(
					AppResources.StringResources.intercom_api_key);
			final String appId = application.getResources().getString(
					AppResources.StringResources.intercom_app_id);

			if (apiKey.equals("not_available") || appId.equals("not_available")) {
				Logger.info(tag, "Intercom not initialized. ApiKey and AppId are not available.");
			} else {
				Logger.info(tag, "Initialized Intercom. AppId: " + appId);
				initialized = true;
			}
		} catch (Resources.NotFoundException exception) {
			Logger.info(tag, "cannot find resources for initialising");
		}
		return initialized;
	}

	/**
	 * Creates an <code>Intercom Registration</code> object from the given
	 * values. Used for registering a user or setting attributes.
	 * 
	 * @return The <code>Registration</code> object or null for mandatory userId
	 *         is missing.
	 */
	public static Registration createRegistration(final String contactEmail, final String userId,
			final Map<String, Object> userAttributes) {

		Registration userRegistration = null;
		if (userId != null) {
			userRegistration = Registration.create().withUserId(userId);

			// add email
			if (contactEmail != null) {
				Logger.info(tag, "Email updated: " + contactEmail);
				userRegistration.withEmail(contactEmail);
			}

			// add attributes
			if (userAttributes != null && !userAttributes.isEmpty()) {
				Logger.info(tag, "Attributes added: " + userAttributes);
				userRegistration.withUserAttributes(new UserAttributes.Builder().withCustomAttributes(userAttributes).build());
			}
		}

		return userRegistration;
	}

	// -------------------------------------------------------------------------
	// PRIVATE METHODS
	// -------------------------------------------------------------------------

	/**
	 * Builds a JsonArray with unread count as single object.
	 */
	static JSONArray buildUnreadCountArray(int unreadCount) {
		final JSONArray array = new JSONArray();
		final JSONObject unreadCountObj = new JSONObject();
		try {
			unreadCountObj.put("count", unreadCount);
		} catch (final JSONException exception) {
			Logger.warning(tag, "Could not add unreadConversationCount " + unreadCount
					+ " to Json-Object.");
		}
		array.put(unreadCountObj);

		return array;
	}
}
