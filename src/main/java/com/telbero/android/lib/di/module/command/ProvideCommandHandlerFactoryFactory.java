/*
 * Supplies an SGCommandHandlerFactory built from a map of SGCommandHandler providers keyed by
 * string. Each get reads the map provider again and builds a new factory, since nothing here keeps
 * the result.
 */
package com.telbero.android.lib.di.module.command;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class ProvideCommandHandlerFactoryFactory implements Factory<SGCommandHandlerFactory> {
  private final Provider<Map<String, Provider<SGCommandHandler>>> handlersProvider;

  @Override
  public final SGCommandHandlerFactory get() {
    return provideCommandHandlerFactory(handlersProvider.get());
  }

  private ProvideCommandHandlerFactoryFactory(Provider<Map<String, Provider<SGCommandHandler>>> handlersProvider) {
    // The assert is only checked when assertions are enabled; otherwise a null provider is stored
    // and fails only at the first get.
    assert handlersProvider != null;
    this.handlersProvider = handlersProvider;
  }

  public static Factory<SGCommandHandlerFactory> create(Provider<Map<String, Provider<SGCommandHandler>>> handlersProvider) {
    return new ProvideCommandHandlerFactoryFactory(handlersProvider);
  }

  /**
   * Static, so the map can be turned into a factory without going through a provider; get
   * delegates here.
   */
  public static SGCommandHandlerFactory provideCommandHandlerFactory(Map<String, Provider<SGCommandHandler>> handlers) {
    return new SGCommandHandlerFactory(handlers);
  }
}
