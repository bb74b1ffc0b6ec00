/*
 * Builds a LogHandlerListener from the application Context and the SharedPreferencesStore,
 * producing a new listener on each get().
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import com.telbero.android.lib.controller.logger.handler.LogHandlerListener;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogControllerFactory implements Factory<LogHandlerListener> {
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferencesStore> preferencesProvider;

  @Override
  public final LogHandlerListener get() {
    Context context = contextProvider.get();
    SharedPreferencesStore sharedPreferencesStore = preferencesProvider.get();
    return Preconditions.checkNotNull(
        new LogHandlerListener(context, sharedPreferencesStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts reject null providers only when Java assertions are enabled.
   */
  private LogControllerFactory(Provider<Context> contextProvider, Provider<SharedPreferencesStore> preferencesProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<LogHandlerListener> create(Provider<Context> contextProvider, Provider<SharedPreferencesStore> preferencesProvider) {
    return new LogControllerFactory(contextProvider, preferencesProvider);
  }
}
