/*
 * Bridges Branch link sessions to web-view events. The constructor starts the Branch SDK but
 * leaves the public branch field unset, and initBranchSession does nothing until that field is
 * assigned. Once it runs, it sends "onBranchIoInit" with the init result, and the SDK's listener
 * later sends "openBranchIoLink" through sendReferralEvent.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventListener;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchSession {

    public static final String TAG = BranchSession.class.getSimpleName();

    public final EventListener webView;
    public final Context context;
    public boolean sessionInitialized;
    public Branch branch;

    /**
     * When an error is present, the referring parameters are dropped. The payload is then [null,
     * {code, message}] on failure and [params, null] on success.
     */
    static void sendReferralEvent(BranchSession session, String eventName, JSONObject referringParams,
            BranchError error) {
        JSONArray payload = BranchJsonUtils.buildPayload(error != null ? null : referringParams, error);
        Logger.info(TAG, "Scheduling " + eventName + "event with: " + payload);
        session.webView.onEvent(eventName, payload);
    }

    /**
     * The success flag always fills the first slot, e.g. [false, {code, message}] or [true, null].
     */
    static void sendLogoutEvent(BranchSession session, boolean success, BranchError error) {
        JSONArray payload = BranchJsonUtils.buildPayload(Boolean.valueOf(success), error);
        Logger.info(TAG, "Scheduling onBranchIoLogOutevent with: " + payload);
        session.webView.onEvent("onBranchIoLogOut", payload);
    }

    /**
     * The instance returned by getAutoInstance is not kept, so branch stays null here.
     */
    public BranchSession(Context context, EventListener webView) {
        this.webView = webView;
        this.context = context;

        // initialize the branch sdk.
        Branch.getAutoInstance(this.context);
    }

    public final void initBranchSession(Intent intent) {

        // This is a precondition: the caller must set branch before calling, or the method returns
        // after only logging a warning.
        if (branch == null) {
            Logger.warning(TAG, "Warning: Branch SDK not initialized. setCredentials " +
                    "must be called before using SDK.");
            return;
        }

        // A null intent is treated the same as an intent without data.
        Uri uri = intent != null ? intent.getData() : null;

        if (uri == null) {
            Logger.warning(TAG, "Warning: Branch SDK needs URI to be initialized.");
            return;
        }

        Logger.info(TAG, "Initializing Branch session with URI: " + uri);
        // The listener runs when the SDK finishes, so "openBranchIoLink" may arrive after
        // "onBranchIoInit".
        Branch.BranchReferralInitListener linkListener = new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                BranchSession.sendReferralEvent(BranchSession.this, "openBranchIoLink", referringParams, error);
            }
        };
        sessionInitialized = branch.initSession(linkListener, uri, null);

        Logger.info(TAG, "Branch IO session initialization result: " + sessionInitialized);
        JSONArray sessionEvent = BranchJsonUtils.buildSessionResult(sessionInitialized);
        // Sent whether or not the init succeeded, as [{"result":true}] or [{"result":false}].
        webView.onEvent("onBranchIoInit", sessionEvent);
    }

}
