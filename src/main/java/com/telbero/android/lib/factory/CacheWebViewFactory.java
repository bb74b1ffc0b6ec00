/*
 * Builds the WebStorageAccess binding: each get call pulls a CacheEngine and a JsonCodec from
 * their providers and hands both to a new WebStorageManager. The factory is obtained through
 * create and keeps only the providers and the module it was given.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.webview.storage.WebStorageAccess;
import com.telbero.android.lib.controller.webview.storage.WebStorageManager;
import com.telbero.android.lib.core.cache.CacheEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheWebViewFactory implements Factory {
  private final CacheModule module;

  private final Provider<CacheEngine> cacheProvider;

  private final Provider<JsonCodec> jsonParserProvider;

  private CacheWebViewFactory(
      CacheModule module, 
      Provider<CacheEngine> cacheProvider, Provider<JsonCodec> jsonParserProvider) {  
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public final Object get() {  
    // The cache provider runs before the JSON provider because Java evaluates constructor
    // arguments left to right, which matters only if either provider has side effects.
    return Preconditions.checkNotNull(
        new WebStorageManager(cacheProvider.get(), jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebStorageAccess> create(
      CacheModule module, 
      Provider<CacheEngine> cacheProvider, Provider<JsonCodec> jsonParserProvider) {  
    return new CacheWebViewFactory(module, cacheProvider, jsonParserProvider);
  }
}
