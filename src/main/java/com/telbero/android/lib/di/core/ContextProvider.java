/*
 * Exposes the Context held by an AppContextModule as a Dagger factory.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final AppContextModule module;

  @Override
  public final Context get() {
    return Preconditions.checkNotNull(module.context, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextProvider(AppContextModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(AppContextModule module) {
    return new ContextProvider(module);
  }
}
