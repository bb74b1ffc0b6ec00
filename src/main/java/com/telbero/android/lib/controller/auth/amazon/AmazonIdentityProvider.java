/*
 * Runs Amazon login for the web layer and reports each outcome both as an amazonDidLogIn broadcast
 * and to the optional listener. login turns the region, scope and interaction strategy strings
 * into SDK values. Under ALWAYS it authorizes at once; otherwise it first makes an
 * AuthorizationManager call with the scopes, and a non-null access token in that result leads to a
 * User fetch and a success event. A null token or an error in that check falls through to
 * authorize. authorize stops with a failure under NEVER, and otherwise registers the shared
 * authorizeListener and submits a request.
 */
package com.telbero.android.lib.controller.auth.amazon;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthListener;
import com.telbero.android.lib.controller.auth.AmazonLoginListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.AppConfig;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main controller class for Amazon operations.
 * 
 */
public final class AmazonIdentityProvider {

	private AmazonAuthController authContext;
	/**
	 * scopes and interactionStrategy are set by each login call and read by authorize, so
	 * authorize must only run after login.
	 */
	private Scope[] scopes;
	private InteractionStrategy interactionStrategy;
	public Context context;
	private EventBroadcaster eventDispatcher;
	final String tag = this.getClass().getSimpleName();
	/**
	 * Optional: every callback checks it for null, and the broadcast is sent whether or not it is
	 * set.
	 */
	public AmazonLoginListener listener;
	/**
	 * A single instance, registered with authContext on every authorize call; results go to a
	 * success event, to notifyLoginFailed, or to a cancel event.
	 */
	private final AuthorizeListener authorizeListener = new AmazonAuthListener() {

		@Override
		public final void a(AuthorizeResult result) {
			super.a(result);
			String accessToken = result.a;
			User user = result.b;
			Logger.debug(tag, "Authorization successful for user: " + user);
			// If the user is null, userToJson returns null and the user key is left out of the
			// event.
			sendLoginEvent(true, null, false, accessToken, AmazonUtil.userToJson(user));
			if (listener != null) {
				listener.onLoggedIn(accessToken);
			}
		}

		@Override
		public final void a(AuthError authError) {
			super.a(authError);
			Logger.info(tag, "Error occurred on authorization. " + authError.getMessage(), true);
			notifyLoginFailed(authError.getMessage());
		}

		@Override
		public final void a(AuthCancellation authCancellation) {
			// A cancel is sent with success false and userDidCancel true, while notifyLoginFailed
			// sends userDidCancel false.
			Logger.info(tag, "authorization cancelled with error: " + authCancellation.a, true);
			sendLoginEvent(false, authCancellation.a, true, null, null);
			if (listener != null) {
				listener.onLoginCancelled(authCancellation.a);
			}
		}
	};

	public AmazonIdentityProvider(Context context, AmazonAuthController authContext, EventBroadcaster eventDispatcher) {
		this.context = context;
		this.authContext = authContext;
		this.eventDispatcher = eventDispatcher;
		AuthorizationManager.a(context, AppConfig.sandboxMode);
	}

	/**
	 * Entry point of the amazon login. This method will first set the region, then check if valid access token available to user, if so skip login, if not
	 * perform authorization. Result will be send broadcast message to Js.
	 * 
	 * @param requestedScopeNames
	 *            list of scope names
	 * @param regionString
	 *            name of the region
	 * @param interactionStrategyString
	 *            name of the interaction strategy
	 */
	public void login(List<String> requestedScopeNames, String regionString, String interactionStrategyString) {
		// Falls back to the auto region if the name does not match
		Region region = AmazonUtil.toRegion(regionString);
		AuthorizationManager.a(context, region);

		this.scopes = AmazonUtil.toScopes(requestedScopeNames);
		this.interactionStrategy = AmazonUtil.toInteractionStrategy(interactionStrategyString);

		// ALWAYS skips the token check; AUTO and NEVER both check first and differ only inside
		// authorize.
		if (this.interactionStrategy == InteractionStrategy.ALWAYS) {
			// Skip checking and authorize immediately
			authorize();
		} else {
			AuthorizationManager.a(context, scopes, new Listener() {

				@Override
				public final void a(Object response) {
					final String accessToken = ((AuthorizeResult) response).a;
					if (accessToken != null) {
						Logger.debug(tag, "User token is found", true);
						// A token alone is not reported: the User is fetched first so the event
						// can carry profile JSON, and if that fetch fails the token is dropped and
						// authorize runs.
						User.a(context, new Listener() {

							@Override
							public final void a(Object userResponse) {
								User newUser = (User) userResponse;
								Logger.debug(tag, "logged in user found -> " + newUser, true);
								sendLoginEvent(true, null, false, accessToken, AmazonUtil.userToJson(newUser));
								if (listener != null) {
									listener.onLoggedIn(accessToken);
								}
							}

							@Override
							public final void b(Object ae) {
								Logger.info(tag, "Error occurred when fetching loggedin user. Authorizing again.", true);
								authorize();
							}
						});
					} else {
						authorize();
					}
				}

				@Override
				public final void b(Object authError) {
					// Under NEVER this fallback ends in a failure event rather than a request.
					Logger.info(tag, "Error when checking availability of logged in user. Authorizing again.", true);
					authorize();
				}
			});
		}
	}

	void authorize() {
		// ALWAYS never reaches this branch, since login only authorizes directly for that
		// strategy.
		if (interactionStrategy == InteractionStrategy.NEVER) {
			notifyLoginFailed("Authorization failed. Valid access token not found. Stopped because interaction strategy set to Never.");
		} else {
			// Registering before the request is submitted ensures that its result reaches
			// authorizeListener.
			authContext.registerListener(authorizeListener);
			AuthorizeRequest.Builder builder = new AuthorizeRequest.Builder(authContext.requestContext);
			// toScopes supplies the profile scope when no names were given, but returns an empty
			// array if every given name was unknown.
			Collections.addAll(builder.a.a, scopes);
			AuthorizationManager.a(builder.a);
		}
	}

	void notifyLoginFailed(String errorMessage) {
		sendLoginEvent(false, errorMessage, false, null, null);
		if (listener != null) {
			listener.onLoginFailed(errorMessage);
		}
	}

	/**
	 * The payload is a one-element JSONArray holding an object with success, errorMessage,
	 * userDidCancel, accessToken and user; null values drop their keys.
	 */
	void sendLoginEvent(boolean success, String errorMessage, boolean userDidCancel, String accessToken, JSONObject user) {
		JSONArray params = AmazonUtil.buildLoginEvent(success, errorMessage, userDidCancel, accessToken, user);
		eventDispatcher.broadcast("amazonDidLogIn", params);
	}

	void sendLogoutEvent(boolean success, String errorMessage) {
		JSONArray params = AmazonUtil.buildLogoutEvent(success, errorMessage);
		eventDispatcher.broadcast("amazonDidLogOut", params);
	}
}
