/*
 * Supplies the Application stored in an AppContextModule to the Dagger graph.
 */
package com.telbero.android.lib.di.core;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private final AppContextModule module;

  @Override
  public final Application get() {
    return Preconditions.checkNotNull(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationProvider(AppContextModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Application> create(AppContextModule module) {
    return new ApplicationProvider(module);
  }
}
