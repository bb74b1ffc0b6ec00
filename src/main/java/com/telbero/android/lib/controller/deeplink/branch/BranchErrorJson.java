/*
 * Wraps a BranchError as a JSON object carrying its "code" and "message", so the error can be
 * placed in an event payload.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON-able representation of a {@link BranchError}.
 */
final class BranchErrorJson extends JSONObject {

    final BranchError error;

    BranchErrorJson(BranchError error) throws JSONException {
        this.error = error;
        put("code", this.error.getErrorCode());
        put("message", this.error.getMessage());
    }
}
