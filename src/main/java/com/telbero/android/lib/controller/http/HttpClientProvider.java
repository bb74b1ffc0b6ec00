package com.telbero.android.lib.controller.http;

import b.i;
import b.l;
import b.u;

import java.util.concurrent.TimeUnit;

/**
 * Provides the HTTP client with common properties that are used throughout the library
 */
public class HttpClientProvider {

    public static final String TAG = HttpClientProvider.class.getSimpleName();
    private final l resolver;
    public u client;


    public HttpClientProvider( final l resolver ) {
        this.resolver = resolver;

        final i pool = new i( 15L, TimeUnit.SECONDS );

        client = new u.a_2()
                .a( 30L, TimeUnit.SECONDS )
                .c( 30L, TimeUnit.SECONDS )
                .b( 30L, TimeUnit.SECONDS )
                .a( pool )
                .a( this.resolver )
                .a();
    }
}
