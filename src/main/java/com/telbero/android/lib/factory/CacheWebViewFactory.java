package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.json.JsonParser;
import com.telbero.android.lib.controller.webview.cache.DefaultWebViewCacheManager;
import com.telbero.android.lib.controller.webview.cache.WebViewCacheManager;
import com.telbero.android.lib.core.cache.CacheEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheWebViewFactory implements Factory {
  private final CacheModule module;

  private final Provider<CacheEngine> cacheProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private CacheWebViewFactory(
      CacheModule module, 
      Provider<CacheEngine> cacheProvider, Provider<JsonParser> jsonParserProvider) {  
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public final Object get() {  
    return Preconditions.checkNotNull(
        new DefaultWebViewCacheManager(cacheProvider.get(), jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebViewCacheManager> create(
      CacheModule module, 
      Provider<CacheEngine> cacheProvider, Provider<JsonParser> jsonParserProvider) {  
    return new CacheWebViewFactory(module, cacheProvider, jsonParserProvider);
  }
}
