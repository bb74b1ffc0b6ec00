package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch;

import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;

/**
 * Request callback interface for implementor to apply on success or failure
 */
public interface RequestCallback {
    /**
     * Called on successful response
     *
     * @param requestId    Unique ID of the request
     * @param responseData Response data delivered by the server
     */
    void onResponse(String requestId, ResponseData responseData);

    /**
     * Called on a request error
     *
     * @param requestId    Unique ID of the request
     * @param errorMessage Message provided by the server
     * @param errorCode    Error code provided by the server
     */
    void onError(String requestId, String errorMessage, int errorCode);
}
