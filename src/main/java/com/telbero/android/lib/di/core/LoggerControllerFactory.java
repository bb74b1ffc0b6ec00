/*
 * Supplies LogTarget objects built around the injected ApplicationComponents.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.logger.LogTarget;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggerControllerFactory implements Factory<LogTarget> {
  private final Provider<ApplicationComponents> sourceProvider;

  @Override
  public final LogTarget get() {
    ApplicationComponents applicationComponents = sourceProvider.get();
    return Preconditions.checkNotNull(
        new LogTarget(applicationComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LoggerControllerFactory(Provider<ApplicationComponents> sourceProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  public static Factory<LogTarget> create(Provider<ApplicationComponents> sourceProvider) {
    return new LoggerControllerFactory(sourceProvider);
  }
}
