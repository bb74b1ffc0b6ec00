package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.impl;

import b.q;
import b.u;
import b.x;
import b.y;
import b.z;

import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.IOException;
import java.util.Map;

public final class PostHttpStack implements HttpStack {

    private final u client;

    private final javax.a.a_2<String> urlProvider;
    private String redirectUrl;

    public PostHttpStack(final javax.a.a_2<String> urlProvider,
                         final u client) {
        this.urlProvider = urlProvider;
        this.client = client;
    }

    @Override
    public z execute(final byte[] postBodyContent,
                                final Map<String, String> headerParams)
            throws IOException, com.android.volley.a_2 {

        // use the permanently redirected URL if known,
        // otherwise fetch the URL from the provider
        String url = redirectUrl;
        if (url == null) {
            url = urlProvider.get();
        }

        // execute the request
        while (true) {
            // create and execute request
            final x request =
                    new x.a_2().a(url)
                            .a(q.a(headerParams))
                            .a("POST", y.a(ApiConstants.JSON_MEDIA_TYPE, postBodyContent))
                            .a();
            final z response =
                    client.a(request).a();

            url = null;
            if (response != null) {
                // check if we have to repeat (redirected)
                final int code = response.c;
                if (code == 308 || code == 307) {

                    // re-issue request if redirected
                    url = response.a("location");
                    if (code == 308 && url != null) {
                        redirectUrl = url;
                    }
                }
            }

            // url will be null if we are not being redirected
            if (url == null) {
                return response;
            }
        } // the loop will execute again with the new url
    }

}
