/*
 * Builds one OkHttpClient in the constructor with fixed timeouts, a connection pool and the
 * supplied cookie jar, and exposes it through the public client field.
 */
package com.telbero.android.lib.controller.http;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Provides the HTTP client with common properties that are used throughout the library
 */
public class HttpClientProvider {

    public static final String TAG = HttpClientProvider.class.getSimpleName();
    private final CookieJar resolver;
    public OkHttpClient client;


    public HttpClientProvider( final CookieJar resolver ) {
        this.resolver = resolver;

        // Keeps at most 5 idle connections, each evicted after 15 seconds unused.
        final ConnectionPool pool = new ConnectionPool( 5, 15L, TimeUnit.SECONDS );

        // Connect, read and write timeouts are 30 seconds each.
        client = new OkHttpClient.Builder()
                .connectTimeout( 30L, TimeUnit.SECONDS )
                .readTimeout( 30L, TimeUnit.SECONDS )
                .writeTimeout( 30L, TimeUnit.SECONDS )
                .connectionPool( pool )
                .cookieJar( this.resolver )
                .build();
    }
}
