package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogTarget;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ApiEngineFactory implements Factory<RequestDispatcher> {
  private final Provider<ApiConnection> connectionProvider;

  private final Provider<ActivityHelper> settingsProvider;

  private final Provider<SessionStore> sessionProvider;

  private final Provider<RequestUtils> requestQueueProvider;

  private final Provider<ErrorDialogTarget> responseProvider;

  private final Provider<ServerLogEmitter> loggerProvider;

  private final Provider<SGCommandHandlerHelper> commandHelperProvider;

  @Override
  public final RequestDispatcher get() {
    ApiConnection connection = connectionProvider.get();
    // resolved but not passed on
    settingsProvider.get();
    SessionStore sessionStore = sessionProvider.get();
    RequestUtils requestUtils = requestQueueProvider.get();
    ErrorDialogTarget errorDialogTarget = responseProvider.get();
    ServerLogEmitter logEmitter = loggerProvider.get();
    SGCommandHandlerHelper commandHelper = commandHelperProvider.get();
    return Preconditions.checkNotNull(new RequestDispatcher(connection, sessionStore, requestUtils, errorDialogTarget, logEmitter, commandHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApiEngineFactory(Provider<ApiConnection> connectionProvider//
      , Provider<ActivityHelper> settingsProvider//
      , Provider<SessionStore> sessionProvider//
      , Provider<RequestUtils> requestQueueProvider//
      , Provider<ErrorDialogTarget> responseProvider//
      , Provider<ServerLogEmitter> loggerProvider//
      , Provider<SGCommandHandlerHelper> commandHelperProvider//
  ) {
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert requestQueueProvider != null;
    this.requestQueueProvider = requestQueueProvider;
    assert responseProvider != null;
    this.responseProvider = responseProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert commandHelperProvider != null;
    this.commandHelperProvider = commandHelperProvider;
  }

  public static Factory<RequestDispatcher> create(Provider<ApiConnection> connectionProvider//
      , Provider<ActivityHelper> settingsProvider//
      , Provider<SessionStore> sessionProvider//
      , Provider<RequestUtils> requestQueueProvider//
      , Provider<ErrorDialogTarget> responseProvider//
      , Provider<ServerLogEmitter> loggerProvider//
      , Provider<SGCommandHandlerHelper> commandHelperProvider//
  ) {
    return new ApiEngineFactory(connectionProvider//
        , settingsProvider//
        , sessionProvider//
        , requestQueueProvider//
        , responseProvider//
        , loggerProvider//
        , commandHelperProvider//
    );
  }
}
