package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Volley request that informs the given listener if a result is ready or an error occurs.
 */
public class ApiRequest extends Request {

    public final static String TAG = ApiRequest.class.getSimpleName();

    /**
     * the current retry count of the request
     */
    private int retryCount;
    /**
     * if this flag is set to false, there will be no retry if an error occurs
     */
    private boolean retryEnabled = true;
    //<editor-fold desc="ApiRequest instance variables">

    String requestBody;
    private String apiName;
    private ApiConnection listener;
    Map<String, String> headers;
    public ApiRequest(final String apiName, final String requestBody, final ApiConnection listener,
                      final Map<String, String> headers, final boolean retryEnabled)
    {
        // POST request without url and error listener
        super(1, null, null);

        this.apiName = apiName;
        this.requestBody = requestBody;
        this.listener = listener;
        this.headers = headers;
        this.retryEnabled = retryEnabled;

        // tag and shouldCache
        setTag("apiRequest");
        setShouldCache(false);
    }
    //</editor-fold>

    //<editor-fold desc="Error and response handling">
    @Override
    protected final void deliverResponse(Object response) {
        final ResponseData result = (ResponseData) response;
        listener.deliverResponse(apiName, result);
    }

    /**
     * <p/>
     * A request was finished - response code or error response are available
     *
     * @param networkResponse raw response from server
     * @return final response with the valid response code together with parsed data. Or not response code or error
     */
    @Override
    protected final Response<ResponseData> parseNetworkResponse(final NetworkResponse networkResponse) {
        Response<ResponseData> responseData;
        if (networkResponse != null) {
            if (networkResponse.data.length > 0) {
                responseData = Response.success(new ResponseData(networkResponse.data, networkResponse.headers), null);
            } else if (networkResponse.statusCode >= HttpURLConnection.HTTP_OK
                    && networkResponse.statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                Logger.warning(TAG, "data length is 0" + " but response is successful.");
                responseData = Response.success(new ResponseData(networkResponse.data, networkResponse.headers), null);
            } else {
                responseData = Response.error(new ApiError("data length is 0"));
            }
        } else {
            responseData = Response.error(new ApiError("network response is null"));
        }

        return responseData;
    }

    @Override
    public final void deliverError(final VolleyError error) {
        super.deliverError(error);
        int statusCode = -1000;

        if (error instanceof ApiError) {
            statusCode = ((ApiError) error).statusCode;
        }

        listener.notifyError(apiName, error.getMessage(), statusCode);
    }

    /**
     * Decide whether the request should be retried; waits before a retry.
     *
     * @param statusCode the status code of the last response
     * @return true if we want to retry the request, false if not
     */
    public final boolean shouldRetry(final int statusCode) {
        boolean shouldRetry = false;

        if (this.retryEnabled) {
            this.retryCount++;

            final boolean isServerError = statusCode > 499;
            final boolean hasReachedTimeout = this.retryCount >= 5;

            if (!hasReachedTimeout && isServerError) {
                shouldRetry = true;
            }

            if (shouldRetry) {
                try {
                    Thread.sleep(this.retryCount * 500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    shouldRetry = false;
                }
            }
        }

        return shouldRetry;
    }
    //</editor-fold>
}
