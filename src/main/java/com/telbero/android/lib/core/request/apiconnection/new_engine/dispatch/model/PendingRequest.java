package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model;

import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.commands.CommandBundle;

/**
 * Bean to hold a pending request
 */
public final class PendingRequest {
    /**
     * Id to identify the request
     */
    public String requestId;

    /**
     * The request body
     */
    public CommandBundle data;

    /**
     * The type of the request
     */
    public ApiConstants.ApiEventType requestType;

    /**
     * The timestamp at which the request was sent
     */
    public long timestamp;

    /**
     * Constructor with parameters
     *
     * @param requestId The id of the request
     * @param data      The request body
     * @param type      The type of the request
     */
    public PendingRequest(String requestId, CommandBundle data, ApiConstants.ApiEventType type) {
        this.requestId = requestId;
        this.data = data;
        this.requestType = type;
    }
}
