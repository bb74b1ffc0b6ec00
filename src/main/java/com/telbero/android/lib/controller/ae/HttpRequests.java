/*
 * Sends HTTP requests through the OkHttp client held by the app's navigator service: background
 * POSTs of a string, synchronous file uploads and GET fetches of a response body. Every request
 * passes through execute, which logs success or failure and turns an IOException into null.
 * executeSuccess reduces that result to a boolean and closes the response. buildUrl appends a
 * parameter map as query parameters, and getCommonParams builds a map of app and device fields.
 */
package com.telbero.android.lib.controller.ae;

import android.os.Build;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.util.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpRequests {
    private static final String tag = HttpRequests.class.getSimpleName();

    private static final MediaType octetStreamMediaType = MediaType.parse("application/octet-stream; charset=utf-8");

    /**
     * Posts the content to the url with the given query parameters on a background thread.
     *
     * @param url     url
     * @param params  params
     * @param content request body
     */
    public static void postInBackground(final String url, final Map<String, String> params, final String content) {
        // A null or empty url is ignored without any signal, and the caller never learns whether
        // the post succeeded.
        if (url == null || url.isEmpty()) {
            return;
        }

        // A new thread per call keeps the blocking execute off the caller's thread. content must
        // be non-null, because getBytes runs inside that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpUrl httpUrl = buildUrl(url, params);
                final RequestBody body = RequestBody.create(octetStreamMediaType, content.getBytes());

                final Request request = new Request.Builder()
                                              .url(httpUrl)
                                              .method("POST", body)
                                              .build();

                executeSuccess(request);
            }
        }).start();
    }

    public static final MediaType gzipMediaType = MediaType.parse("application/gzip");

    /**
     * Unlike postInBackground, this blocks the calling thread until the response arrives, and
     * returns true only for a 2xx status.
     */
    public static boolean uploadFile(String url, Map<String, String> params, File file, MediaType mediaType) {
        HttpUrl httpUrl = buildUrl(url, params);
        RequestBody body = RequestBody.create(mediaType, file);

        final Request request = new Request.Builder()
                                        .url(httpUrl)
                                        .method("POST", body)
                                        .build();

        return executeSuccess(request);
    }

    /**
     * The builder's default method is GET. The result is null when the call fails with an
     * IOException, when there is no body, or when reading the body fails.
     */
    public static String fetchBody(String url) {
        String body = null;

        final Request request = new Request.Builder()
                                        .url(url)
                                        .build();

        Response response = execute(request);
        if (response != null) {
            try {
                if (response.body() != null) {
                    body = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return body;
    }

    private static HttpUrl buildUrl(String url, Map<String, String> params) {
        final HttpUrl httpUrl;

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            String name = item.getKey();
            String value = item.getValue();
            builder.addQueryParameter(name, value);
        }

        httpUrl = builder.build();
        return httpUrl;
    }

    /**
     * @return true if the request was executed and successful
     */
    private static boolean executeSuccess(Request request) {
        boolean returner;
        Response response = execute(request);
        if (response != null) {
            returner = response.isSuccessful();
            // The status is read first and then the response is closed, because only the boolean
            // leaves this method.
            response.close();
        } else {
            returner = false;
        }

        return returner;
    }

    private static Response execute(Request request) {
        Response response;
        try {
            response = AppServices.instance.navigator.client.newCall(request).execute();

            // response.request() reflects any redirects, so the logged url can differ from the
            // requested one.
            HttpUrl finalUrl = response.request().url();
            // Non-2xx responses are still returned, not null; only the callers judge success.
            if (response.isSuccessful()) {
                Logger.info(tag, "Request to " + finalUrl + " is successful.");
            } else {
                Logger.error(tag, "Request to " + finalUrl + " failed.");
            }
        } catch (IOException ie) {
            // Null tells both callers that no response exists, and each checks for it before use.
            response = null;
            String errorLog = "error while performing httpPostRequest: " + ie.getMessage();
            Logger.error(tag, errorLog);
        }

        return response;
    }
    
    /**
     * Builds a fresh map on every call. timestamp is whole seconds since the epoch, so 12345678 ms
     * becomes "12345". deviceId is left out when AppConfig holds none.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap<>();

        //General
        Map<String, String> genMap = new HashMap<>(8);
        genMap.put("apiPath", AppConfig.apiUrl);
        genMap.put("appIdentifier", AppConfig.appIdentifier);
        genMap.put("appVersion", AppConfig.appVersion);
        genMap.put("codebase", AppConfig.codebase);
        genMap.put("libVersion", "18.0");
        genMap.put("interfaceType", AppConfig.getInterfaceType());
        genMap.put("timestamp", "" + (System.currentTimeMillis() / 1000));
        genMap.put("platform", "android");

        map.putAll(genMap);

        //Device
        Map<String, String> devMap = new HashMap<>(4);
        devMap.put("osVersion", Build.VERSION.RELEASE);
        String deviceId = AppConfig.deviceId;
        if (deviceId != null) {
            devMap.put("deviceId", deviceId);
        }
        devMap.put("deviceName", Build.MODEL);
        devMap.put("deviceManufacturer", Build.MANUFACTURER);

        map.putAll(devMap);

        return map;
    }
}
