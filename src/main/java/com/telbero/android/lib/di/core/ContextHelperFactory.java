/*
 * Creates a ResourceResolver around the injected Context each time get() is called.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import com.telbero.android.lib.util.ResourceResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ResourceResolver> {
  private final Provider<Context> contextProvider;

  @Override
  public final ResourceResolver get() {
    Context context = contextProvider.get();
    return Preconditions.checkNotNull(
        new ResourceResolver(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextHelperFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<ResourceResolver> create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }
}
