/*
 * Turns login, cancel, failure and logout reports received through IdentityCallback into JSON
 * events broadcast on the EventBroadcaster, and passes activity results on to queued listeners.
 * All three login outcomes go through sendLoginEvent, which sends "identityServiceDidLogIn" with a
 * one-element array holding a single object; logout sends "identityServiceDidLogOut" with only the
 * service name. Each activity result from the registry goes to every listener waiting in
 * pendingResults, and the list is then emptied.
 */
package com.telbero.android.lib.controller.identity;

import android.content.Intent;

import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.identity.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social Login
 */

public final class IdentityBridge implements ActivityResultHandlers.ActivityResultListener,
	IdentityCallback {

    /**
     * Receives every event built here; it is set once in the constructor.
     */
    private EventBroadcaster webView;
    public String tag = getClass().getSimpleName();
    // LINKED CALLBACK HANDLERS
    public FacebookLoginHandler callback;
    /**
     * Listeners waiting for the next activity result; each one added once is called for only one
     * result, because the list is cleared after every dispatch.
     */
    public List<ActivityResultListener> pendingResults;

    // -------------------------------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------------------------------

    public IdentityBridge(EventBroadcaster web, ActivityResultRegistry reg) {
	this.webView = web;
	// The list is created before registering, because onActivityResult iterates it as soon as the
	// registry calls back.
	pendingResults = new ArrayList<ActivityResultListener>();
	// Registration comes last, so both fields are assigned before the registry can call
	// onActivityResult.
	reg.registerListener(this);
    }

    // -------------------------------------------------------------------------
    // PUBLIC METHODS
    // -------------------------------------------------------------------------
    
    /**
     * {@link IdentityCallback}
     */
    @Override
    public final void sendLoginSuccess(String serviceName, String token,
	    long tokenExpiryDate, JSONObject profile) {
	// Success is the only outcome that carries token, expiry and profile; a null profile drops the
	// "profile" key from the event.
	sendLoginEvent(serviceName, true, null, token, tokenExpiryDate, profile);
    }
    
    /**
     * {@link IdentityCallback}
     */
    @Override
    public final void sendLoginCancelled(String serviceName) {
	// Cancel and failure differ only in errorMessage, and both send a zero expiry.
	sendLoginEvent(serviceName, false, null, null, 0, null);
    }
    
    /**
     * {@link IdentityCallback}
     */
    @Override
    public final void sendLoginFailed(String serviceName, String errorMessage) {
	sendLoginEvent(serviceName, false, errorMessage, null, 0, null);
    }
    
    /**
     * {@link IdentityCallback}
     */
    @Override
    public final void sendLogout(String serviceName) {
	// The logout payload for service "facebook" is [{"service":"facebook"}].
	JSONArray payload = new JSONArray();
	JSONObject result = new JSONObject();
	try {
	    result.put("service", serviceName);
	} catch(JSONException e) {
	    e.printStackTrace();
	}
	payload.put(result);
	
	webView.broadcast("identityServiceDidLogOut", payload);
    }

    // -------------------------------------------------------------------------
    // PRIVATE METHODS
    // -------------------------------------------------------------------------
    
    private void sendLoginEvent(String serviceName, boolean success, String errorMessage,
	    String token, long tokenExpiryDate, JSONObject profile) {
	
	JSONArray payload = new JSONArray();
	JSONObject result = new JSONObject();
	try {
	    result.put("service", serviceName);
	    result.put("success", success);
	    // org.json removes a key when put is given null, so a cancel sends only service, success
	    // false and tokenExpiryDate 0.
	    result.put("errorMessage", errorMessage);
	    result.put("token", token);
	    result.put("tokenExpiryDate", tokenExpiryDate);
	    result.put("profile", profile);
	} catch(JSONException e) {
	    // On an exception the partly filled object is still broadcast.
	    e.printStackTrace();
	}
	payload.put(result);
	
	webView.broadcast("identityServiceDidLogIn", payload);
    }
    
    /**
     * {@link ActivityResultHandlers.ActivityResultListener}
     */
    @Override
    public final void onActivityResult(int res, int operation, Intent data, boolean catcs) {
	// Listeners must not add to pendingResults while it is being dispatched, because the for-each
	// iterator would throw ConcurrentModificationException.
	for(ActivityResultListener l : pendingResults) {
	    l.onActivityResult(res, operation, data);
	}
	pendingResults.clear();
    }
}
