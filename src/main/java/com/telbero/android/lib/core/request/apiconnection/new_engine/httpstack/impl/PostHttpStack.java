package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.impl;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.IOException;
import java.util.Map;

public final class PostHttpStack implements HttpStack {

    private final OkHttpClient client;

    private final javax.inject.Provider<String> urlProvider;
    private String redirectUrl;

    public PostHttpStack(final javax.inject.Provider<String> urlProvider,
                         final OkHttpClient client) {
        this.urlProvider = urlProvider;
        this.client = client;
    }

    @Override
    public Response execute(final byte[] postBodyContent,
                                final Map<String, String> headerParams)
            throws IOException, com.android.volley.AuthFailureError {

        // use the permanently redirected URL if known,
        // otherwise fetch the URL from the provider
        String url = redirectUrl;
        if (url == null) {
            url = urlProvider.get();
        }

        // execute the request
        while (true) {
            // create and execute request
            final Request request =
                    new Request.Builder().url(url)
                            .headers(Headers.of(headerParams))
                            .method("POST", RequestBody.create(ApiConstants.JSON_MEDIA_TYPE, postBodyContent))
                            .build();
            final Response response =
                    client.newCall(request).execute();

            url = null;
            if (response != null) {
                // check if we have to repeat (redirected)
                final int code = response.code();
                if (code == 308 || code == 307) {

                    // re-issue request if redirected
                    url = response.header("location");
                    final HttpUrl resolved = url == null ? null : request.url().resolve(url);
                    url = resolved == null ? null : resolved.toString();
                    if (code == 308 && url != null) {
                        redirectUrl = url;
                    }
                }
            }

            // url will be null if we are not being redirected
            if (url == null) {
                return response;
            }
            response.close();
        } // the loop will execute again with the new url
    }

}
