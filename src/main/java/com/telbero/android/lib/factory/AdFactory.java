/*
 * Supplies a ListenerRegistry that needs no dependencies; every get call constructs a new,
 * separate instance, and the HelperModule given to create is only kept in a field.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.ad.ListenerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdFactory implements Factory {
  private final HelperModule module;

  private AdFactory(
      HelperModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public final Object get() {  
    return Preconditions.checkNotNull(
        new ListenerRegistry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListenerRegistry> create(
      HelperModule module) {  
    return new AdFactory(module);
  }
}
