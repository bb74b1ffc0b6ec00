/*
 * Creates a TimeLogEmitter for each request, passing it the ApplicationComponents from the
 * injected provider.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetricsLoggerFactory implements Factory<TimeLogEmitter> {
  private final Provider<ApplicationComponents> sourceProvider;

  @Override
  public final TimeLogEmitter get() {
    ApplicationComponents applicationComponents = sourceProvider.get();
    return Preconditions.checkNotNull(
        new TimeLogEmitter(applicationComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A null provider is only caught when Java assertions are enabled.
   */
  private MetricsLoggerFactory(Provider<ApplicationComponents> sourceProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  public static Factory<TimeLogEmitter> create(Provider<ApplicationComponents> sourceProvider) {
    return new MetricsLoggerFactory(sourceProvider);
  }
}
