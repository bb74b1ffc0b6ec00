/*
 * Volley Network that sends each ApiRequest's body and headers through an HttpStack and turns the
 * OkHttp response into a Volley NetworkResponse. executeRequest repeats the call while
 * ApiRequest.shouldRetry accepts the status code. On success it returns the body bytes with
 * lowercased header keys. On timeouts, bad URLs, IO failures and unsuccessful responses it throws
 * an ApiError that carries a status code.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class BasicNetwork implements Network
{
    public static final String TAG = BasicNetwork.class.getSimpleName();

    private HttpStack httpStack;

    public BasicNetwork(final HttpStack stack)
    {
        this.httpStack = stack;
    }

    /**
     * Performs the specified request.
     *
     * @param request Request to process
     * @return A {@link NetworkResponse} with data and headers
     * @throws VolleyError on errors
     */
    @Override
    public final NetworkResponse performRequest(final Request<?> request)
            throws VolleyError
    {
        // Any other Request type fails this cast with a ClassCastException, so only ApiRequest
        // instances can go through this network.
        final ApiRequest apiRequest = (ApiRequest) request;

        return executeRequest(apiRequest);
    }

    private NetworkResponse executeRequest(final ApiRequest request)
            throws AuthFailureError, ApiError
    {
        Response rawResponse = null;
        try {
            // shouldRetry counts attempts and sleeps on this thread. For a steady 503 with retries
            // enabled it sleeps 500, 1000, 1500 and 2000 ms, then returns false on the fifth
            // response, so at most five calls are made.
            do {
                // Closes the previous attempt's body before the next call, so that response's
                // resources are released before it is replaced.
                if (rawResponse != null && rawResponse.body() != null) {
                    rawResponse.body().close();
                }
                rawResponse = this.httpStack.execute(request.requestBody.getBytes(), request.headers);
            } while (request.shouldRetry(rawResponse.code()));

            // Needs a 2xx code and a non-null body; anything else goes to the IOException branch
            // with the last response's code.
            if (rawResponse.isSuccessful() && rawResponse.body() != null) {
                final Map<String, String> headers = parseHeaders(rawResponse.headers());

                final byte[] bodyData;
                if (hasResponseBody(rawResponse)) {
                    bodyData = rawResponse.body().bytes();
                } else {
                    bodyData = new byte[0];
                }

                return new NetworkResponse(rawResponse.code(), bodyData, headers, false);
            } else {
                throw new IOException();
            }
        } catch (SocketTimeoutException e) {
            // -999 marks a timeout, apart from the -1000 used when no status is known.
            throwNetworkError("SocketTimeoutException:" + request.getUrl(), e, -999);
        } catch (MalformedURLException e) {
            throwNetworkError("Bad URL " + request.getUrl(), e, -1000);
        } catch (IOException e) {
            // If the call failed before any response arrived, rawResponse is null and -1000 is
            // used. If a retry failed, this is the code of the previous attempt's response.
            throwNetworkError("IO-Exception occurred in httpstack.", e,
                    rawResponse != null ? rawResponse.code() : -1000);
        } finally {
            // close stream
            if (rawResponse != null && rawResponse.body() != null) {
                // Runs on every path, so after a success the body has already been read into
                // bodyData by the time it is closed.
                rawResponse.body().close();
            }
        }

        // Every catch branch throws through throwNetworkError, which the compiler cannot tell, so
        // this return is only needed to satisfy the method's return type.
        return null;
    }

    //<editor-fold desc="Helpers">

    // Checks whether the response has a non-empty body
    private static boolean hasResponseBody(Response response) throws IOException
    {
        boolean hasResponseContent = false;

        try {
            final BufferedSource source = response.body().source();

            // Throws EOFException when the body has no bytes at all, which the catch below turns
            // into false.
            source.require(1L);

            // Works on a clone so this check does not consume the bytes that bytes() reads later.
            Buffer p = source.buffer().clone();

            // Keeps only the first buffered byte, so at most one byte is decoded. For example, a
            // 20-byte JSON body is reduced to its opening "{".
            if (p.size() > 1L) {
                Buffer p2 = new Buffer();

                p2.write(p, 1L);

                p.clear();

                p = p2;
            }

            // Decodes that byte with the body's content type, and a non-empty string counts as
            // content.
            if (!ResponseBody.create(response.body().contentType(), p.size(), p).string().isEmpty()) {
                hasResponseContent = true;
            }
        } catch (EOFException e) {
            // No readable body: the method returns false, and executeRequest then returns an empty
            // byte array.
            Logger.warning(TAG, "Response body is not available. Response code is: " + response.code());
        }

        return hasResponseContent;
    }
    //</editor-fold>

    private static void throwNetworkError(String logMessage, Throwable cause, int statusCode) throws ApiError {
        // Always throws, so callers never continue past a call to it.
        throw new ApiError(logMessage, cause, statusCode);
    }

    /**
     * Take headers in key value and make them lowercase
     *
     * @param headers headers, with values in cases as received, will be lowercased
     * @return map where all keys are in lower cases
     */
    private static Map<String, String> parseHeaders(final Headers headers) {
        // Make header lowercase to be consistent.
        final Map<String, String> resultHeaders = new HashMap<String, String>();

        // For a repeated header, headers.get returns only its last value, so the map keeps one
        // value per lowercase name.
        for (final String key : headers.names()) {
            final String value = headers.get(key);

            resultHeaders.put(key.toLowerCase(), value);
        }

        return resultHeaders;
    }
}
