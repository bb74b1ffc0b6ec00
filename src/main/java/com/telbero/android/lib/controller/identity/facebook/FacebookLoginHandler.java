/*
 * Receives Facebook login outcomes and reports them through IdentityCallback under the service
 * name "facebook". A successful login either reports the token straight away or, when
 * requestProfile is set, first sends an asynchronous Graph "me" request and reports once it
 * answers. Expiry times are sent in seconds, and sendLoginResult cuts the Graph reply down to id,
 * names, email and the picture URL. callbackManager and requestProfile are public fields that
 * other code sets; activity results reach the SDK only when callbackManager is present.
 */
package com.telbero.android.lib.controller.identity.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.telbero.android.lib.controller.identity.ActivityResultListener;
import com.telbero.android.lib.controller.identity.IdentityCallback;
import com.telbero.android.lib.controller.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginHandler implements FacebookCallback<LoginResult>, ActivityResultListener {

	public String tag = getClass().getSimpleName();
	public IdentityCallback callback;
	/**
	 * Stays null until assigned; while it is null, activity results are dropped.
	 */
	public CallbackManager callbackManager;
	/**
	 * Defaults to false, so unless it is set, a successful login reports a null profile and no
	 * Graph request is made.
	 */
	public boolean requestProfile;

	// -------------------------------------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------------------------------------

	/**
	 * Created with a callback to the {@link IdentityCallback}
	 */
	public FacebookLoginHandler(IdentityCallback callback) {
		this.callback = callback;
	}

	// -------------------------------------------------------------------------
	// PUBLIC METHODS
	// -------------------------------------------------------------------------

	@Override
	public void onSuccess(LoginResult result) {
		// The LoginResult is reduced to its access token; the rest of it is not used.
		fetchProfile(result.getAccessToken());
	}

	public void fetchProfile(final AccessToken accessToken) {
		if (requestProfile) {
			GraphRequest request = GraphRequest.newMeRequest(
					accessToken,
					new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject object, GraphResponse response) {
							// A Graph error is reported as a login failure even though the
							// Facebook login itself succeeded.
							if (response.getError() != null) {
								String message = response.getError().getErrorMessage();
								callback.sendLoginFailed("facebook", message);
							} else {
								// getExpires() is in milliseconds, so integer division gives
								// seconds; for example, 90500 ms becomes 90.
								long expires = accessToken.getExpires().getTime() / 1000;
								sendLoginResult(accessToken.getToken(), expires, object);
							}
						}
					});
			Bundle parameters = new Bundle();
			// These are the fields that sendLoginResult reads; "picture" comes back as an object
			// with a nested "data" object.
			parameters.putString("fields", "id, first_name, last_name, email, picture");
			request.setParameters(parameters);
			// The request returns at once, so the result reaches the callback only after onSuccess
			// has returned.
			request.executeAsync();
		} else {
			// Without a profile, the properties argument is null and the success event carries no
			// profile.
			sendLoginResult(accessToken.getToken(), accessToken.getExpires().getTime() / 1000, null);
		}
	}

	@Override
	public void onCancel() {
		callback.sendLoginCancelled("facebook");
	}

	@Override
	public void onError(FacebookException error) {
		callback.sendLoginFailed("facebook", error.getMessage());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			// The SDK's CallbackManager must see the result for onSuccess, onCancel or onError to
			// fire.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	// -------------------------------------------------------------------------
	// PRIVATE METHODS
	// -------------------------------------------------------------------------

	final void sendLoginResult(String accessToken, long expiresAt, JSONObject properties) {
		JSONObject filteredProperties = null;
		if (properties != null) {
			filteredProperties = new JSONObject();

			try {
				// get throws JSONException when a key is missing, which skips the remaining
				// fields; the fields copied so far are kept.
				filteredProperties.put("id", properties.get("id"));
				filteredProperties.put("first_name", properties.get("first_name"));
				filteredProperties.put("last_name", properties.get("last_name"));
				// opt returns null for a missing email, and put with null adds no key, so a
				// missing email does not stop the parsing.
				filteredProperties.put("email", properties.opt("email"));

				JSONObject picture = (JSONObject) properties.get("picture");
				JSONObject pictureData = picture.getJSONObject("data");
				// The default silhouette image is left out, so "picture" appears only for a real
				// photo.
				if (!pictureData.getBoolean("is_silhouette")) {
					filteredProperties.put("picture", pictureData.get("url"));
				}
			} catch (JSONException e) {
				// Only a warning is logged; the partial profile is still sent as a success below.
				Logger.warning(tag, "Problem occurred when parsing result json.", true);
			}
		}
		callback.sendLoginSuccess("facebook", accessToken, expiresAt, filteredProperties);
	}
}
