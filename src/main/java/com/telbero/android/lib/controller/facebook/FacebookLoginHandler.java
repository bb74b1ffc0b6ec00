/*
 * Turns the outcome of a Facebook login into one "facebookDidLogIn" event sent through the event
 * sender. The constructor registers the handler with the activity-result registry, and each
 * activity result is passed on to callbackManager. The SDK then calls onSuccess, onCancel or
 * onError. On success with fetchProfile set, an asynchronous Graph "me" request runs first and the
 * event goes out from its callback; otherwise the token is broadcast at once. Errors from either
 * path end in sendLoginError, and every outcome goes through dispatchResult and
 * FacebookUtil.buildLoginResult.
 */
package com.telbero.android.lib.controller.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import org.json.JSONObject;

public final class FacebookLoginHandler implements FacebookCallback, ActivityResultHandlers.ActivityResultListener {
    /**
     * When true, a successful login waits for the Graph profile request before broadcasting; it
     * defaults to false.
     */
    public boolean fetchProfile;
    /**
     * Stays null until set from outside; while null, activity results are ignored and no login
     * callback fires.
     */
    public CallbackManager callbackManager;
    public EventBroadcaster eventSender;
    public String logTag = getClass().getSimpleName();

    @Override
    public final void onSuccess(Object obj) {
        // FacebookCallback is implemented without a type argument, so the result arrives as Object
        // and must be a LoginResult, or the cast throws ClassCastException.
        onTokenReceived(((LoginResult) obj).getAccessToken());
    }

    public FacebookLoginHandler(EventBroadcaster eventSender, ActivityResultRegistry activityResultRegistry) {
        this.eventSender = eventSender;
        // After this, the registry routes activity results to onActivityResult.
        activityResultRegistry.registerListener(this);
    }

    public final void onTokenReceived(final AccessToken accessToken) {
        if (this.fetchProfile) {
            Logger.verbose(this.logTag, "make graph request for profile details", true);
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public final void onCompleted(JSONObject profile, GraphResponse response) {
                    if (response.getError() != null) {
                        FacebookLoginHandler.this.sendLoginError(response.getError().getErrorMessage());
                    } else {
                        // The expiry Date is turned from milliseconds into whole seconds, e.g.
                        // 5999 ms becomes 5.
                        FacebookLoginHandler.this.sendLoginSuccess(accessToken.getToken(), accessToken.getExpires().getTime() / 1000L, profile);
                    }
                }
            });
            Bundle bundle = new Bundle();
            // parseProfile reads id, first_name, last_name and picture with get, so each must be
            // present; only email is read with opt and may be missing.
            bundle.putString("fields", "id, first_name, last_name, email, picture");
            request.setParameters(bundle);
            // executeAsync returns at once and the broadcast happens later in onCompleted, so the
            // return stops a second success event being sent here.
            request.executeAsync();
            return;
        }
        Logger.verbose(this.logTag, "broadcasting token.", true);
        // A null profile makes parseProfile return null, so the event carries no profile.
        sendLoginSuccess(accessToken.getToken(), accessToken.getExpires().getTime() / 1000L, null);
    }

    final void sendLoginSuccess(String token, long expiryDate, JSONObject profile) {
        dispatchResult(true, null, token, expiryDate, FacebookUtil.parseProfile(profile));
    }

    @Override
    public final void onCancel() {
        // A cancel is reported as a failure with a null message; only errorMessage tells it apart
        // from onError.
        dispatchResult(false, null, null, 0, null);
    }

    @Override
    public final void onError(FacebookException facebookException) {
        sendLoginError(facebookException.getMessage());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data, boolean processed) {
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void sendLoginError(String errorMessage) {
        dispatchResult(false, errorMessage, null, 0, null);
    }

    private void dispatchResult(boolean success, String errorMessage, String token, long expiryDate, JSONObject profile) {
        // All outcomes share one event name; listeners tell them apart by the "success" flag.
        this.eventSender.broadcast("facebookDidLogIn", FacebookUtil.buildLoginResult(success, errorMessage, token, expiryDate, profile));
    }
}
