/*
 * Builds an SGCommandHandlerHelper from a server log emitter, a JSON codec and an activity helper,
 * each taken from its own provider. Every get reads all three providers and creates a new helper,
 * so whether helpers share those objects depends on how the three providers are scoped.
 */
package com.telbero.android.lib.di.module.command;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideCommandHandlerHelperFactory implements Factory<SGCommandHandlerHelper> {
  private final Provider<ServerLogEmitter> serverLoggerProvider;
  private final Provider<JsonCodec> jsonParserProvider;
  private final Provider<ActivityHelper> activityHelperProvider;

  @Override
  public final SGCommandHandlerHelper get() {
    // The three providers are read in the order the helper's constructor takes them: server
    // logger, JSON codec, then activity helper.
    return new SGCommandHandlerHelper(serverLoggerProvider.get(), jsonParserProvider.get(), activityHelperProvider.get());
  }

  private ProvideCommandHandlerHelperFactory(Provider<ServerLogEmitter> serverLoggerProvider,
      Provider<JsonCodec> jsonParserProvider, Provider<ActivityHelper> activityHelperProvider) {
    // The asserts run only when assertions are enabled; without them, a null provider is stored
    // and fails only when get is called.
    assert serverLoggerProvider != null;
    this.serverLoggerProvider = serverLoggerProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
    assert activityHelperProvider != null;
    this.activityHelperProvider = activityHelperProvider;
  }

  /**
   * The only way to obtain this factory, since its constructor is private.
   */
  public static Factory<SGCommandHandlerHelper> create(Provider<ServerLogEmitter> serverLoggerProvider,
      Provider<JsonCodec> jsonParserProvider, Provider<ActivityHelper> activityHelperProvider) {
    return new ProvideCommandHandlerHelperFactory(serverLoggerProvider, jsonParserProvider, activityHelperProvider);
  }
}
