/*
 * Handles the result of an Amazon logout request. A success is logged and reported to the identity
 * provider with no message, and a failure is reported with the AuthError's message.
 */
package com.telbero.android.lib.controller.auth.amazon;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.telbero.android.lib.controller.logger.Logger;

public final class AmazonLogoutListener implements Listener {

	final AmazonIdentityProvider provider;

	public AmazonLogoutListener(AmazonIdentityProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void a(Object response) {
		Logger.info(provider.tag, "User logged out successfully.", true);
		provider.sendLogoutEvent(true, null);
	}

	@Override
	public final void b(Object ae) {
		// The cast throws a ClassCastException if the error object is not an AuthError.
		AuthError error = (AuthError) ae;
		Logger.info(provider.tag, "Error happened on logout", true);
		provider.sendLogoutEvent(false, error.getMessage());
	}
}
