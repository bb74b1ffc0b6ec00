/*
 * Supplies a new IntercomHelper, built with its no-argument constructor, on every get() call.
 * create() requires an ApplicationModule, which is asserted non-null.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.intercom.IntercomHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleControllerFactory implements Factory<IntercomHelper> {
  private final ApplicationModule module;

  @Override
  public IntercomHelper get() {
    // Each call creates a separate helper that takes no dependencies.
    IntercomHelper provided = new IntercomHelper();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntercomHelper> create(ApplicationModule module) {
    return new SimpleControllerFactory(module);
  }

  private SimpleControllerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }
}
