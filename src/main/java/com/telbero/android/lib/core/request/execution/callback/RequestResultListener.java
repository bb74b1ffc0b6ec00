/*
 * Receives a request's outcome keyed by requestId and action; RequestTask calls one of the two
 * methods per response.
 */
package com.telbero.android.lib.core.request.execution.callback;

import org.json.JSONObject;

public interface RequestResultListener {
    void sendSuccess(long requestId, String action, JSONObject eventData);
    void sendError(long requestId, String action, JSONObject eventData);

}
