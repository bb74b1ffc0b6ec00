package com.telbero.android.lib.factory;

import android.content.Context;

import com.telbero.android.lib.controller.http.HttpClientHolder;
import com.telbero.android.lib.core.request.apiconnection.new_engine.engine.RequestEngine;
import com.telbero.android.lib.core.request.apiconnection.new_engine.engine.cached.CachedRequestEngine;
import com.telbero.android.lib.core.request.apiconnection.new_engine.engine.cached.ResponseParser;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.impl.DefaultHttpStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class HttpEngineFactory implements Factory {
  private final Provider<String> stringProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HttpClientHolder> httpClientHolderProvider;

  private HttpEngineFactory(
      Provider<String> stringProvider, Provider<Context> contextProvider, Provider<HttpClientHolder> httpClientHolderProvider) {  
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
    HttpClientHolder httpClientHolder = httpClientHolderProvider.get();
    File cacheDir = context.getCacheDir();
    b.u client = httpClientHolder.client;
    // the string provider itself is handed to the http stack, not its current value
    DefaultHttpStack httpStack = new DefaultHttpStack(stringProvider, client);
    ResponseParser responseParser = new ResponseParser();
    return Preconditions.checkNotNull(
        new CachedRequestEngine(cacheDir, httpStack, responseParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestEngine> create(
      Provider<String> stringProvider, Provider<Context> contextProvider, Provider<HttpClientHolder> httpClientHolderProvider) {  
    return new HttpEngineFactory(stringProvider, contextProvider, httpClientHolderProvider);
  }
}
