/*
 * Supplies a Gson with default settings, creating a new instance on every get() call.
 */
package com.telbero.android.lib.factory;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final GsonModule module;

  @Override
  public Gson get() {
    // No custom adapters or options are registered, so serialization follows Gson's defaults.
    Gson provided = new Gson();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GsonModule module) {
    return new GsonFactory(module);
  }

  private GsonFactory(GsonModule module) {
    assert module != null;
    this.module = module;
  }
}
