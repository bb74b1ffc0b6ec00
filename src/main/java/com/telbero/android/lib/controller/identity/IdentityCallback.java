package com.telbero.android.lib.controller.identity;

import org.json.JSONObject;

/**
 * Interface to notify the core library about login events.
 */
public interface IdentityCallback {

	/**
	 * For success
	 */
	void sendLoginSuccess(String serviceName, String token, long expireAt, JSONObject properties);

	/**
	 * For cancellation
	 */
	void sendLoginCancelled(String serviceName);

	/**
	 * For error
	 */
	void sendLoginFailed(String serviceName, String errorMessage);

	/**
	 * Be notified on logout as well.
	 */
	void sendLogout(String serviceName);
}
