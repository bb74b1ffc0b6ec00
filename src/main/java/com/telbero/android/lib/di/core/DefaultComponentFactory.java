/*
 * Supplies ApplicationComponents by constructing an ApplicationComponentsImpl with no
 * dependencies.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.component.ApplicationComponentsImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultComponentFactory implements Factory<ApplicationComponents> {
  /**
   * This stateless factory is shared, and create() returns it. Each get() still makes a new
   * ApplicationComponentsImpl, so one shared instance needs a scoped provider around this factory.
   */
  private static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();

  @Override
  public final ApplicationComponents get() {
    return Preconditions.checkNotNull(
        new ApplicationComponentsImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationComponents> create() {
    return INSTANCE;
  }
}
