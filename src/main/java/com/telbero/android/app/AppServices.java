/*
 * Bundles the injected logging, storage, cache, HTTP and notification services into one object
 * that the application publishes through the static instance field, alongside a weakly held
 * current activity. The static helpers register and unregister listeners on the application's
 * eventBus, so they only work after the application instance has assigned that bus; a null
 * listener is ignored.
 */
package com.telbero.android.app;

import com.telbero.android.lib.controller.crashlog.CrashLogSink;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.serverlog.handler.ServerLogSubscriber;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.logger.timing.handler.TimeLogSubscriber;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.http.HttpClientProvider;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.lang.ref.WeakReference;

/**
 * Class providing convenient access to component services.  All
 * instance members are final, injected instances of component services.
 */
@SuppressWarnings("unused")
public final class AppServices {

	/**
	 * SGAbstractApplication.onCreate assigns this right after building the component graph.
	 */
	public static AppServices instance;

	/* public final shortcuts to service APIs */
	public final ServerLogSubscriber logger;
	public final ServerLogEmitter errorLogger;
	public final TimeLogSubscriber debugLogger;
	public final TimeLogEmitter infoLogger;
	public final CrashLogSink settings;
	public final SharedPreferencesStore sessionManager;
	public final CacheEngine cache;
	public final SessionStore preferences;
	public final AppVersionHelper database;
	public final ResourceResolver config;
	public final HttpClientProvider navigator;
	public final NotificationCenter tracker;
	private final WebViewCookies registry;

	/**
	 * Held weakly so a stored activity can still be garbage collected after it is destroyed;
	 * readers must expect get() to yield null.
	 */
	public static WeakReference<SGActivityAbstract> currentActivity;

	/**
	 * Stores each argument as given with no null checks; the factory passes its providers' results
	 * in this same parameter order.
	 */
	public AppServices(ServerLogSubscriber logger,
			ServerLogEmitter errorLogger,
			TimeLogSubscriber debugLogger,
			TimeLogEmitter infoLogger,
			CrashLogSink settings,
			SharedPreferencesStore sessionManager,
			CacheEngine cache,
			SessionStore preferences,
			AppVersionHelper database,
			ResourceResolver config,
			HttpClientProvider navigator,
			NotificationCenter tracker, WebViewCookies registry) {

		this.logger = logger;
		this.errorLogger = errorLogger;
		this.debugLogger = debugLogger;
		this.infoLogger = infoLogger;
		this.settings = settings;
		this.sessionManager = sessionManager;
		this.cache = cache;
		this.preferences = preferences;
		this.database = database;
		this.config = config;
		this.navigator = navigator;
		this.tracker = tracker;
		this.registry = registry;
	}

	/**
	 * Requires currentActivity to have been assigned, otherwise this throws a
	 * NullPointerException; even then it returns null once the activity has been collected.
	 */
	public static SGActivityAbstract getCurrentActivity() {
		return currentActivity.get();
	}

	/**
	 * Package-private, so only code in this package, such as SGAbstractApplication.onCreate, can
	 * subscribe services to the bus through here.
	 */
	static void registerListener(final Object listener) {
		if (listener == null) {
			return;
		}
		SGAbstractApplication.getInstance().eventBus.register(listener);
	}

	public static void unregisterListener(final Object listener) {
		if (listener == null) {
			return;
		}
		SGAbstractApplication.getInstance().eventBus.unregister(listener);
	}
}
