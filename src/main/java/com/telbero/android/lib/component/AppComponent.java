package com.telbero.android.lib.component;

import android.app.Application;
import android.content.Context;

import okhttp3.CookieJar;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.http.HttpClientProvider;
import com.telbero.android.lib.controller.logger.LogTarget;
import com.telbero.android.lib.controller.logger.handler.LogHandlerListener;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.util.ResourceResolver;

/**
 * Defines the interface to inject application scoped dependencies.
 */
public interface AppComponent {
    Application getApplication();

    Context getContext();

    ActionController getActionController();

    ApplicationComponents getConfigStore();

    LogHandlerListener getLoggerDelegate();

    AppServices getAppConfiguration();

    TrackingDispatcher getDeviceController();

    LogTarget getLogger();

    PageBridge getTaskHandler();

    ServerLogEmitter getLogWriter();

    TimeLogEmitter getLogSink();

    CacheEngine getCacheStore();

    ResourceResolver getResourceStore();

    NotificationCenter getViewController();

    HttpClientProvider getLayoutController();

    AppVersionHelper getDialogController();

    SessionStore getEventController();

    CookieJar getScheduler();

    WebViewCookies getGestureController();

    ActivityResultRegistry getBridgeController();
}
