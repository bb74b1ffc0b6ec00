/*
 * Builds an ApiConnection: get takes the Context and the HttpClientProvider from their providers,
 * reads the app cache directory and the OkHttp client, wraps the client in a PostHttpStack, and
 * passes the cache directory, that stack and a new ResponseListener to a VolleyApiConnection.
 * Unlike the other factories here, it takes no module object, only three providers.
 */
package com.telbero.android.lib.factory;

import android.content.Context;

import com.telbero.android.lib.controller.http.HttpClientProvider;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley.ResponseListener;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley.VolleyApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.impl.PostHttpStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class HttpEngineFactory implements Factory {
  private final Provider<String> stringProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HttpClientProvider> httpClientHolderProvider;

  private HttpEngineFactory(
      Provider<String> stringProvider, Provider<Context> contextProvider, Provider<HttpClientProvider> httpClientHolderProvider) {  
    assert stringProvider != null;
    this.stringProvider = stringProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpClientHolderProvider != null;
    this.httpClientHolderProvider = httpClientHolderProvider;
  }

  @Override
  public final Object get() {  
    Context context = contextProvider.get();
    HttpClientProvider httpClientHolder = httpClientHolderProvider.get();
    // getCacheDir returns the app-specific cache directory, which becomes the first
    // VolleyApiConnection argument.
    File cacheDir = context.getCacheDir();
    // The client is read from the holder's field at get time and the reference is passed on, so a
    // client assigned to the holder later is not seen by a connection already built.
    okhttp3.OkHttpClient client = httpClientHolder.client;
    // the string provider itself is handed to the http stack, not its current value
    PostHttpStack httpStack = new PostHttpStack(stringProvider, client);
    // A fresh ResponseListener is created per get call rather than reused across connections.
    ResponseListener responseParser = new ResponseListener();
    return Preconditions.checkNotNull(
        new VolleyApiConnection(cacheDir, httpStack, responseParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiConnection> create(
      Provider<String> stringProvider, Provider<Context> contextProvider, Provider<HttpClientProvider> httpClientHolderProvider) {  
    return new HttpEngineFactory(stringProvider, contextProvider, httpClientHolderProvider);
  }
}
