package com.telbero.android.lib.controller.auth;

/**
 * Gets notified about the result of the Amazon login routine.
 * 
 */
public interface AmazonLoginListener {

	/**
	 * Called when login is succeeded.
	 * 
	 * @param accessToken
	 *            access token of the logged in user
	 */
	public void onLoggedIn(String accessToken);

	/**
	 * Called when login failed.
	 * 
	 *@param errorMessage
	 *            error message of the result
	 */
	public void onLoginFailed(String errorMessage);

	/**
	 * Called when login cancelled.
	 * 
	 *@param errorMessage
	 *            error message of the result
	 */
	public void onLoginCancelled(String errorMessage);
}
