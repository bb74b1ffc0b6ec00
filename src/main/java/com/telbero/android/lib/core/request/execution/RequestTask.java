/*
 * Carries one request's data and turns the client's RequestResult into a JSON event for a
 * RequestResultListener. RequestManager reads the package-visible fields to start the call.
 * onResponse later reports exactly one of success or error, tagged with the stored requestId and
 * action.
 */
package com.telbero.android.lib.core.request.execution;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.request.execution.callback.RequestResultListener;
import com.telbero.android.lib.core.request.execution.callback.ResponseCallback;
import com.telbero.android.lib.core.request.execution.client.HttpClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask implements ResponseCallback {
    String tag = RequestTask.class.getSimpleName();

    HttpClient client;
    private RequestResultListener listener;
    private long requestId;
    private String action;
    String url;
    String method;
    Map<String, String> headers;
    String body;
    String mediaType;

    public RequestTask(HttpClient client, RequestResultListener listener, long requestId,
            String action, String url, String method, Map<String, String> headers, String body,
            String mediaType ) {
        this.client = client;
        this.listener = listener;
        this.requestId = requestId;
        this.action = action;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.mediaType = mediaType; // media type (content type) as used in the "Content-Type" header
    }

    @Override
    public final void onResponse(RequestResult result) {
        Logger.verbose(tag, "execute finished to: " + url);
        if (result != null) {
            // Any status below 400 counts as success, so a 3xx that was not followed is reported
            // as success. For example, 404 with message Not Found becomes an error with code 404
            // and message Not Found.
            if (result.statusCode < 400) {
                JSONObject eventData = new JSONObject();
                try {
                    // Null headers, which OkHttpRequestClient produces when header grouping fails,
                    // are left out of the event rather than sent.
                    if (result.headers != null) {
                        eventData.put("headers", result.headers);
                    }
                    eventData.put("statusCode", result.statusCode);
                    eventData.put("body", result.body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.verbose(tag, "execute successful to: " + url + " - inform listener");
                listener.sendSuccess(requestId, action, eventData);
            } else {
                // A missing status message falls back to a fixed text, so the error JSON always
                // carries a message.
                String errorMsg = result.message != null ? result.message : "default error message";
                this.sendError(result.statusCode, errorMsg);
            }
        } else {
            // A null result, which the client returns after an IOException, is reported as code
            // -999.
            sendError(-999, "default error message");
        }
    }

    private void sendError(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.verbose(tag, "execute failed to: " + url + " - inform listener");
        listener.sendError(requestId, action, json);
    }
}
