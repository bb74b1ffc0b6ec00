/*
 * Handles five Intercom commands that arrive from a web view; each is paired with a _spec method
 * that returns the parameter names and types the command accepts. Every command first checks
 * IntercomHelper.isIntercomConfigured() and otherwise only logs an error naming the command. Each
 * call fetches the IntercomManager of the current activity, so the state it reads and writes
 * belongs to that manager, not to this handler. The manager's unidentifiedUserRegistered flag
 * links the commands: intercomRegisterUser sets it and intercomUpdateUser reads and clears it, so
 * registration is expected before an update, and intercomUnregisterUser removes the unread-count
 * listener that registration adds.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.intercom.IntercomHelper;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.push.PushTokenStore;
import com.telbero.android.lib.view.custom.SGWebView;

import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_11_0 extends SGCommandHandler_10_0 {

	/**
	 * Not static, and getSimpleName() is taken from the runtime class, so in an
	 * SGCommandHandler_12_0 instance this tag holds that subclass's name.
	 */
	private String TAG = getClass().getSimpleName();

	public SGCommandHandler_11_0() {
		super();
	}

	/**
	 * Double-brace initialization creates an anonymous HashMap subclass on each call. The keys
	 * carry a plus sign, while intercomRegisterUser reads them without it, as email, userId and
	 * attributes.
	 */
	public Object intercomRegisterUser_spec(String commandName) {

		return new HashMap<String, Object>() {{
			put("+email", String.class);
			put("+userId", String.class);
			put("+attributes", Map.class);
		}};
	}

	public void intercomRegisterUser(String commandName, Map<String, Object> params, SGWebView wView) {

		/**
		 * COMMAND: intercomRegisterUser
		 *
		 * PARAMS:
		 * +email
		 * +userId
		 * +attributes
		 *
		 * Registers an identified user if a registration can be built from the parameters,
		 * otherwise an unidentified user.
		 */
		if (IntercomHelper.isIntercomConfigured()) {

			// Each cast throws ClassCastException if the web view sends a value of another type; a
			// key that is absent yields null here.
			String email = (String) params.get("email");
			String userId = (String) params.get("userId");
			Map<String, Object> attributes = (Map<String, Object>) params.get("attributes");

			IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();

			Registration registration = IntercomHelper.createRegistration(email, userId, attributes);

			// The flag records which kind of user is active: false after an identified
			// registration, true after an unidentified one; intercomUpdateUser later checks it.
			if (registration != null) {
				intercomManager.intercom.registerIdentifiedUser(registration);
				intercomManager.unidentifiedUserRegistered = false;
			} else {
				intercomManager.intercom.registerUnidentifiedUser();
				intercomManager.unidentifiedUserRegistered = true;
			}

			// observe Intercom unread count listener
			intercomManager.intercom.addUnreadConversationCountListener(intercomManager);
			// A push token saved earlier is handed to the manager after registration, so it goes
			// out for the user just registered; when no token is saved, nothing is sent.
			String pushToken = PushTokenStore.getSavedPushToken();

			if (pushToken != null) {
				intercomManager.sendPushToken(pushToken);
			}
		} else {
			Logger.error(TAG, "intercom sdk is not available. cannot execute command: " + commandName);
		}
	}

	public Object intercomUpdateUser_spec(String commandName) {

		return new HashMap<String, Object>() {{
			put("+userId", String.class);
			put("+email", String.class);
			put("+attributes", Map.class);
		}};
	}

	public void intercomUpdateUser(String commandName, Map<String, Object> params, SGWebView wView) {

		/**
		 * COMMAND: intercomUpdateUser
		 *
		 * PARAMS:
		 * +userId
		 * +email
		 * +attributes
		 *
		 * The custom attributes are always updated. If only an unidentified user was
		 * registered before and a userId is given, the user is registered as identified.
		 */

		if (IntercomHelper.isIntercomConfigured()) {
			String userId = (String) params.get("userId");
			String email = (String) params.get("email");
			Map<String, Object> attributes = (Map<String, Object>) params.get("attributes");

			IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();

			// Only the custom attributes go into this update; userId and email are used only for
			// the identified registration below.
			UserAttributes userAttributes = new UserAttributes.Builder().withCustomAttributes(attributes).build();

			intercomManager.intercom.updateUser(userAttributes);

			//try to register a user when there was no customer logged in
			if (intercomManager.unidentifiedUserRegistered && userId != null) {
				// Reached only when the last registration was unidentified and a userId is now
				// given; clearing the flag afterwards stops a later update from registering again.
				Registration registration = IntercomHelper.createRegistration(email, userId, attributes);
				intercomManager.intercom.registerIdentifiedUser(registration);
				intercomManager.unidentifiedUserRegistered = false;
			}
		} else {
			Logger.error(TAG, "intercom sdk is not available. cannot execute command: " + commandName);
		}
	}

	/**
	 * An empty map means the command takes no parameters; the hide and unregister specs below work
	 * the same way.
	 */
	public Object intercomShowMessenger_spec(String commandName) {

		return new HashMap<String, Object>() {{

		}};
	}

	public void intercomShowMessenger(String commandName, Map<String, Object> params, SGWebView wView) {

		/**
		 * COMMAND: intercomShowMessenger
		 *
		 * PARAMS: none
		 */
		if (IntercomHelper.isIntercomConfigured()) {
			IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();
			intercomManager.intercom.displayMessenger();
		} else {
			Logger.error(TAG, "intercom sdk is not available. cannot execute command: " + commandName);
		}
	}

	public Object intercomHideMessenger_spec(String commandName) {

		return new HashMap<String, Object>() {{

		}};
	}

	public void intercomHideMessenger(String commandName, Map<String, Object> params, SGWebView wView) {

		/**
		 * COMMAND: intercomHideMessenger
		 *
		 * PARAMS: none
		 */
		if (IntercomHelper.isIntercomConfigured()) {
			IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();
			intercomManager.intercom.hideMessenger();
		} else {
			Logger.error(TAG, "intercom sdk is not available. cannot execute command: " + commandName);
		}
	}

	public Object intercomUnregisterUser_spec(String commandName) {

		return new HashMap<String, Object>() {{

		}};
	}

	public void intercomUnregisterUser(String commandName, Map<String, Object> params, SGWebView wView) {

		/**
		 * COMMAND: intercomUnregisterUser
		 *
		 * PARAMS: none
		 */
		if (IntercomHelper.isIntercomConfigured()) {
			IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();
			// reset() clears the user registered in the Intercom SDK; the listener is then removed
			// so the manager stops receiving unread counts for the cleared user.
			intercomManager.intercom.reset();

			// remove Intercom unread count listener
			intercomManager.intercom.removeUnreadConversationCountListener(intercomManager);
		} else {
			Logger.error(TAG, "intercom sdk is not available. cannot execute command: " + commandName);
		}
	}
}
