package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

import b.aa;
import b.q;
import b.z;

import com.android.volley.g;
import com.android.volley.i;
import com.android.volley.k;
import com.android.volley.p;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class BasicNetwork implements g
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
     * @return A {@link i} with data and headers
     * @throws p on errors
     */
    @Override
    public final i a(final k<?> request)
            throws p
    {
        final ApiRequest apiRequest = (ApiRequest) request;

        return executeRequest(apiRequest);
    }

    private i executeRequest(final ApiRequest request)
            throws com.android.volley.a_2, ApiError
    {
        z rawResponse = null;
        try {
            do {
                rawResponse = this.httpStack.execute(request.requestBody.getBytes(), request.headers);
            } while (request.shouldRetry(rawResponse.c));

            if (rawResponse.a() && rawResponse.g != null) {
                final Map<String, String> headers = parseHeaders(rawResponse.f);

                final byte[] bodyData;
                if (hasResponseBody(rawResponse)) {
                    bodyData = rawResponse.g.d();
                } else {
                    bodyData = new byte[0];
                }

                return new i(rawResponse.c, bodyData, headers, (byte) 0);
            } else {
                throw new IOException();
            }
        } catch (SocketTimeoutException e) {
            throwNetworkError("SocketTimeoutException:" + request.a(), e, -999);
        } catch (MalformedURLException e) {
            throwNetworkError("Bad URL " + request.a(), e, -1000);
        } catch (IOException e) {
            throwNetworkError("IO-Exception occurred in httpstack.", e,
                    rawResponse != null ? rawResponse.c : -1000);
        } finally {
            // close stream
            if (rawResponse != null && rawResponse.g != null) {
                rawResponse.g.close();
            }
        }

        return null;
    }

    //<editor-fold desc="Helpers">

    // Checks whether the response has a non-empty body
    private static boolean hasResponseBody(z response) throws IOException
    {
        boolean hasResponseContent = false;

        try {
            final c.e source = response.g.c();

            source.b(1L);

            c.c_2 p = source.b().p();

            if (p.b > 1L) {
                c.c_2 p2 = new c.c_2();

                p2.a_(p, 1L);

                p.n();

                p = p2;
            }

            if (!aa.a(response.g.a(), p.b, p).e().isEmpty()) {
                hasResponseContent = true;
            }
        } catch (EOFException e) {
            Logger.warning(TAG, "Response body is not available. Response code is: " + response.c);
        }

        return hasResponseContent;
    }
    //</editor-fold>

    private static void throwNetworkError(String logMessage, Throwable cause, int statusCode) throws ApiError {
        throw new ApiError(logMessage, cause, statusCode);
    }

    /**
     * Take headers in key value and make them lowercase
     *
     * @param headers headers, with values in cases as received, will be lowercased
     * @return map where all keys are in lower cases
     */
    private static Map<String, String> parseHeaders(final q headers) {
        // Make header lowercase to be consistent.
        final Map<String, String> resultHeaders = new HashMap<String, String>();

        for (final String key : headers.a()) {
            final String value = headers.a(key);

            resultHeaders.put(key.toLowerCase(), value);
        }

        return resultHeaders;
    }
}
