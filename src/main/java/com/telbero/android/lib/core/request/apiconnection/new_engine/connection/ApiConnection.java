package com.telbero.android.lib.core.request.apiconnection.new_engine.connection;

import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;

import java.util.Map;

/**
 * Interface of the apiConnection instances defining which actions should be available from the
 * outside of the connector.
 */
public interface ApiConnection
{
    void request(final String apiName, final String requestBody, final boolean retryEnabled, Map<String, String> additionalHeaders);

    void setHandler(RequestCallback callback);

    void deliverResponse(final String apiName, final ResponseData responseData);

    void notifyError(String apiName, String errorMessage, int statusCode);
}
