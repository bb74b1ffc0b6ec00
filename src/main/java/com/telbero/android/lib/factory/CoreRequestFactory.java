/*
 * Produces the PageRequester binding as a DefaultPageRequester built from a NativeCommandHandler
 * and a CacheEngine, both drawn from providers on each get call. The EngineModule handed to create
 * is stored alongside them.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.page.DefaultPageRequester;
import com.telbero.android.lib.core.page.PageRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreRequestFactory implements Factory {
  private final EngineModule module;

  private final Provider<NativeCommandHandler> controllerProvider;

  private final Provider<CacheEngine> cacheProvider;

  /**
   * With assertions disabled a null provider is accepted here and fails only when get calls it.
   */
  private CoreRequestFactory(
      EngineModule module, 
      Provider<NativeCommandHandler> controllerProvider, Provider<CacheEngine> cacheProvider) {  
    assert module != null;
    this.module = module;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public final Object get() {  
    // Every get call builds a new DefaultPageRequester; the checkNotNull always passes here
    // because a new expression cannot yield null.
    return Preconditions.checkNotNull(
        new DefaultPageRequester(controllerProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PageRequester> create(
      EngineModule module, 
      Provider<NativeCommandHandler> controllerProvider, Provider<CacheEngine> cacheProvider) {  
    return new CoreRequestFactory(module, controllerProvider, cacheProvider);
  }
}
