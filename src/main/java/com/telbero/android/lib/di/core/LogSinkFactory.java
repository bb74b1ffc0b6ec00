/*
 * Produces ServerLogEmitter instances, each constructed with the ApplicationComponents the
 * provider returns.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogSinkFactory implements Factory<ServerLogEmitter> {
  private final Provider<ApplicationComponents> sourceProvider;

  @Override
  public final ServerLogEmitter get() {
    ApplicationComponents applicationComponents = sourceProvider.get();
    return Preconditions.checkNotNull(
        new ServerLogEmitter(applicationComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LogSinkFactory(Provider<ApplicationComponents> sourceProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  public static Factory<ServerLogEmitter> create(Provider<ApplicationComponents> sourceProvider) {
    return new LogSinkFactory(sourceProvider);
  }
}
