/*
 * Runs an ApiRequest's HTTP call on a background thread and hands the ApiResult back to the
 * request's handleResponse on the main thread. sendRequest builds the URL from the request's
 * region and path, then for up to three attempts opens an HttpsConnection, sets the method, writes
 * any body and reads the status. Server errors and PWAExceptions are retried until the last
 * attempt, which turns them into a result carrying an exception. PWAUnrecoverableException escapes
 * the loop and is wrapped by executeSafely.
 */
package com.amazon.payments.mobile;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import java.net.MalformedURLException;
import java.net.URL;

public class ApiRequestTask extends AsyncTask<Object, Object, ApiResult> {
    private ApiRequest callback;
    private static final String TAG = ApiRequestTask.class.getCanonicalName();
    private Context context;

    public ApiRequestTask(Context context, ApiRequest callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected ApiResult doInBackground(Object[] params) {
        return executeSafely();
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        // A null result is still reported, as a generic SystemError, so handleResponse is called
        // in both branches.
        if (result != null) {
            callback.handleResponse(result);
        } else {
            final PWAException exception = new PWAException("SystemError", "There was an unknown internal error");
            callback.handleResponse(new ApiResult(exception));
        }
    }

    /**
     * Converts both exception types into an ApiResult, so doInBackground returns a result instead
     * of throwing.
     */
    private ApiResult executeSafely() {
        try {
            return sendRequest();
        } catch (PWAUnrecoverableException | PWAException ex) {
            PWAException encapsulatedException = new PWAException(
                    "SystemError", "Unexpected error occurred", ex);
            return new ApiResult(encapsulatedException);
        }
    }

    private ApiResult sendRequest() throws PWAException {
        final int maxRetries = 3;
        final URL url = buildUrl();
        for (int i = 0; i < maxRetries ; ++i) {
            HttpsConnection connection = null;
            // Counts down 2, 1, 0 over the three attempts; zero marks the final one.
            final Integer retriesLeft = maxRetries - i - 1;
            try {
                connection = new HttpsConnection(url);
                // Checked before opening, so with no network the attempt fails fast and is retried
                // like any other PWAException.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    throw new PWAException(
                            "NetworkNotAvailable",
                            "Device network is not available. Turn on network connection");
                }
                // open and setMethod return the same object, so connection still refers to the
                // wrapper whose socket the finally block closes.
                connection = connection.open().setMethod(callback.getMethod());
                if (callback.getBody() != null) {
                    connection = connection.writeBody(callback.getBody());
                }
                int responseCode = connection.getResponseCode();
                // Only server errors are retried; other responses are passed on with their body.
                if (!HttpsConnection.isSuccess(responseCode) && HttpsConnection.isServerError(responseCode)) {
                    // With attempts left the error is thrown into the catch below to log and loop;
                    // e.g. a 503 on the first attempt leaves two retries.
                    if (retriesLeft != 0) {
                        throw new PWAException("SystemError", describeRequest(callback), responseCode);
                    }
                    return new ApiResult(new PWAException("SystemError", describeRequest(callback), responseCode));
                }
                // Any status that is not 5xx, including 4xx, returns the body read from the input
                // or error stream.
                return new ApiResult(connection.readBody());
            } catch (PWAException ex) {
                boolean isRetrying = retriesLeft != 0;
                if (isRetrying) {
                    Log.e(TAG, "Recoverable exception thrown while making http request. Will retry "
                            + retriesLeft.toString() + " more time(s): ", ex);
                } else {
                    // On the last attempt the failure is wrapped with the endpoint description and
                    // returned rather than thrown.
                    return new ApiResult(new PWAException("SystemError", describeRequest(callback), ex));
                }
            } finally {
                // Runs after every attempt, including ones that return, so each retry opens a
                // fresh connection.
                if (connection != null && connection.connection != null) {
                    connection.connection.disconnect();
                }
            }
        }
        throw new PWAException("SystemError", "Unknown error");
    }

    /**
     * Used only for error messages; names the region's endpoint, not the full request path.
     */
    private static String describeRequest(ApiRequest callback) {
        final URL endpoint = EndpointUrls.getEndpoint(callback.getRegion());
        return "Error while sending and receiving response from " + endpoint;
    }

    private URL buildUrl() {
        final URL endpoint = EndpointUrls.getEndpoint(callback.getRegion());
        try {
            // The path resolves against the endpoint by URL's relative rules, so a path without a
            // leading slash replaces whatever follows the endpoint's last slash.
            return new URL(endpoint, callback.getPath());
        } catch (MalformedURLException ex) {
            final String exceptionMessage =
                    "Error while forming URL" + endpoint;
            // Unchecked and thrown before the loop, so it is not retried and is wrapped by
            // executeSafely.
            throw new PWAUnrecoverableException("SystemError", exceptionMessage, ex);
        }
    }
}
