package com.telbero.android.lib.core.request.apiconnection.new_engine.connection;

import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;

/**
 * ConnectionDelegate is an abstract superclass for classes that implement the ApiConnection interface.
 *
 * Responsibilities:
 * 1. Keep track of the handler who implements the RequestCallback interface.
 *
 * 2. Deliver either a response or an error message to a handler who implements the RequestCallback
 * interface and is subscribed to the request of this ApiConnection.
 */
public abstract class ConnectionDelegate implements ApiConnection
{
    /**
     * The object which implements the <code>RequestCallback</code> interface and will be notified
     * when the response for this ApiConnection is available.
     */
    private RequestCallback handler;

    /**
     * @param handler - The object which implements the <code>RequestCallback</code> interface and
     *                will be notified when the response for this ApiConnection is available.
     */
    @Override
    public final void setHandler(final RequestCallback handler)
    {
        this.handler = handler;
    }

    /**
     * Notify the subscriber of the api error if one occurred.
     *
     * @param apiName      - the apiName for the request.
     * @param errorMessage - the error message of the api error.
     * @param statusCode   - the status code.
     */
    @Override
    public final void notifyError(final String apiName, final String errorMessage, final int statusCode)
    {
        this.handler.onError(apiName, errorMessage, statusCode);
    }

    /**
     * Deliver the response to the subscriber.
     *
     * @param apiName  - the apiName for the request.
     * @param response - the response data to deliver.
     */
    @Override
    public final void deliverResponse(final String apiName, final ResponseData response)
    {
        this.handler.onResponse(apiName, response);
    }
}
