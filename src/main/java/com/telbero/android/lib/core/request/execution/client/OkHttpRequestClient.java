/*
 * Runs one HTTP request off the main thread with a supplied OkHttpClient and hands the outcome to
 * a ResponseCallback on the main thread. execute prepares headers and an encoded body.
 * performRequest sends them and follows 307 and 308 redirects itself, and parseHeaders turns the
 * response headers into JSON keyed by lowercase names. The headers, status code, body text and
 * status message then become a RequestResult; an IOException anywhere in fetch yields a null
 * result instead.
 */
package com.telbero.android.lib.core.request.execution.client;

import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.request.execution.RequestResult;
import com.telbero.android.lib.core.request.execution.callback.ResponseCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class OkHttpRequestClient implements HttpClient {

    private String tag = OkHttpRequestClient.class.getSimpleName();

    private OkHttpClient httpClient;

    public OkHttpRequestClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void execute(final String url, final String method, final Map<String, String> headers,
            final String body, final String contentType, final ResponseCallback responseCallback) {

        // AsyncTask runs fetch on a background thread and onPostExecute on the main thread. The
        // no-argument execute queues every such task in the process one after another, so a slow
        // request delays the ones behind it.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params2) {
                return fetch();
            }

            private RequestResult fetch() {
                RequestResult result = null;
                try {
                    final Headers okHeaders;
                    if (headers != null) {
                        okHeaders = Headers.of(headers);
                    } else {
                        okHeaders = null;
                    }

                    final RequestBody okBody;
                    // A body is built only when both body and contentType are given; otherwise
                    // okBody stays null, and POST or PUT later send an empty body.
                    if (body != null && contentType != null) {
                        MediaType contentTypeObj = MediaType.parse(contentType);
                        Charset charset = Util.UTF_8;
                        if (contentTypeObj != null) {
                            charset = contentTypeObj.charset((Charset) null);
                            // For example, application/json has no charset, so the bytes are UTF-8
                            // and the type becomes application/json; charset=utf-8. An unparseable
                            // type also encodes as UTF-8 but is sent with no media type.
                            if (charset == null) {
                                charset = Util.UTF_8;
                                contentTypeObj = MediaType.parse(contentTypeObj + "; charset=utf-8");
                            }
                        }
                        okBody = RequestBody.create(contentTypeObj, body.getBytes(charset));
                    } else {
                        okBody = null;
                    }

                    Response response = performRequest(url, method, okHeaders, okBody);
                    JSONObject headersJson = parseHeaders(response.headers());
                    int statusCode = response.code();
                    // string() reads the whole body into memory and closes it, which releases the
                    // connection.
                    String bodyString = response.body().string();
                    result = new RequestResult(headersJson, statusCode, bodyString, response.message());
                } catch (IOException e) {
                    // a failed request is reported as a null result
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the main thread, so the callback and everything it calls, including web
                // view dispatch, happen there.
                RequestResult result = (RequestResult) o;
                responseCallback.onResponse(result);
            }
        }.execute();
    }

    /**
     * Groups header values by name and joins repeats with a comma and space, so two Set-Cookie
     * headers a=1 and b=2 become set-cookie: a=1, b=2. An exception while grouping is logged and
     * leaves the result null.
     */
    private JSONObject parseHeaders(Headers okHeaders) {
        JSONObject headersJson = null;
        try {
            //case insensitive headers
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0, size = okHeaders.size(); i < size; i++) {

                // Lowercasing makes the JSON keys uniform, and the TreeMap also sorts them by
                // name.
                String fieldName = okHeaders.name(i).toLowerCase(Locale.US);

                List<String> value = headers.get(fieldName);
                if (value == null) {
                    value = new ArrayList<String>(2);
                    headers.put(fieldName, value);
                }
                value.add(okHeaders.value(i));

            }

            //the list of header keys and values are turned into JSON
            headersJson = new JSONObject();
            for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
                final String paramName = headerEntry.getKey();
                final StringBuilder paramValue = new StringBuilder();
                List<String> values = headerEntry.getValue();
                for (int j = 0; j < values.size(); j++) {
                    String value = values.get(j);
                    paramValue.append(value);
                    if (j < values.size() - 1) {
                        paramValue.append(", ");
                    }
                }
                headersJson.put(paramName, paramValue.toString());
            }
        } catch (Exception e) {
            Logger.warning(tag,
                    "Parsing of response headers failed with " + e.getClass() + ". Headers will be"
                            + " null");
        }

        return headersJson;
    }

    /**
     * Sends the request and re-sends it to the Location of each 307 or 308 response with the same
     * method, headers and body. It stops at the first response that is not such a redirect or
     * whose location cannot be resolved.
     */
    private Response performRequest(String url, String method, Headers okHeaders, RequestBody okBody)
            throws IOException {
        Response result = null;

        boolean followRedirect;
        String redirectUrl;
        do {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (okHeaders != null) {
                requestBuilder.headers(okHeaders);
            }

            if (method != null) {
                method = method.toLowerCase();
                // OkHttp requires a body for POST and PUT, so an empty one is used when none was
                // built; DELETE may go without one.
                RequestBody methodBody = okBody != null ? okBody : RequestBody.create(null, new byte[0]);
                switch (method) {
                    case "post":
                        requestBuilder.method("POST", methodBody);
                        break;
                    case "put":
                        requestBuilder.method("PUT", methodBody);
                        break;
                    case "delete":
                        requestBuilder.method("DELETE", okBody);
                        break;
                    // Any other method, including get, leaves the builder on its default GET, and
                    // the log line appears for get as well.
                    default:
                        Logger.verbose(tag,
                                "No method was found for: " + method + " request will be made as "
                                        + "get.");
                        break;
                }
            }

            Request request = requestBuilder.build();
            result = httpClient.newCall(request).execute();

            // Only 307 and 308 are followed here, since both keep the method and body; other
            // redirect codes depend on the client's followRedirects setting.
            followRedirect = result != null && (result.code() == 307 || result.code() == 308);
            redirectUrl = null;
            if (followRedirect) {
                String location = result.header("location");
                if (location != null) {
                    // Location is resolved against the URL actually requested, so a relative path
                    // keeps that request's scheme and host. A value that cannot be resolved ends
                    // the loop, and the redirect response itself is returned.
                    HttpUrl resolvedUrl = result.request().url().resolve(location);
                    if (resolvedUrl != null) {
                        redirectUrl = resolvedUrl.toString();
                    }
                }
            }
            if (redirectUrl != null) {
                // The redirect's body is closed before the next call so that its connection goes
                // back to the pool.
                result.body().close();
            }
            url = redirectUrl;
        }
        while (redirectUrl != null);
        return result;
    }
}
