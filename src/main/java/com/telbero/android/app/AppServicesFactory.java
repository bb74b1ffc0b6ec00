/*
 * Builds AppServices objects from thirteen injected Provider instances, one per constructor
 * argument. The static create method is the only way to obtain a factory because the constructor
 * is private; it stores the providers, and each get call then asks every provider for a value and
 * passes the results, in constructor order, to a new AppServices. Nothing is cached here, so
 * whether repeated get calls share services depends on the providers.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object while create exposes the
 * factory as Factory<AppServices>.
 */
public final class AppServicesFactory implements Factory {
	private final Provider<ServerLogSubscriber> loggerProvider;
	private final Provider<ServerLogEmitter> errorLoggerProvider;
	private final Provider<TimeLogSubscriber> debugLoggerProvider;
	private final Provider<TimeLogEmitter> infoLoggerProvider;
	private final Provider<CrashLogSink> settingsProvider;
	private final Provider<SharedPreferencesStore> sessionManagerProvider;
	private final Provider<CacheEngine> cacheProvider;
	private final Provider<SessionStore> preferencesProvider;
	private final Provider<AppVersionHelper> databaseProvider;
	private final Provider<ResourceResolver> configProvider;
	private final Provider<HttpClientProvider> navigatorProvider;
	private final Provider<NotificationCenter> trackerProvider;
	private final Provider<WebViewCookies> registryProvider;

	/**
	 * Calls the providers in the listed order each time, so every call yields a distinct
	 * AppServices; a provider that throws aborts construction before any object exists.
	 */
	@Override
	public final Object get() {
		// For example, with providers that each return a fresh instance, two get calls produce two
		// AppServices sharing no services; with providers that return one shared instance, both
		// share the same services.
		return new AppServices(loggerProvider.get(), errorLoggerProvider.get(),
			debugLoggerProvider.get(), infoLoggerProvider.get(), settingsProvider.get(),
			sessionManagerProvider.get(), cacheProvider.get(), preferencesProvider
			.get(), databaseProvider.get(), configProvider.get(), navigatorProvider.get(),
			trackerProvider.get(), registryProvider.get());
	}

	/**
	 * Private: callers go through create, which forwards its arguments unchanged.
	 */
	private AppServicesFactory(Provider<ServerLogSubscriber> loggerProvider,
			Provider<ServerLogEmitter> errorLoggerProvider,
			Provider<TimeLogSubscriber> debugLoggerProvider,
			Provider<TimeLogEmitter> infoLoggerProvider, Provider<CrashLogSink> settingsProvider,
			Provider<SharedPreferencesStore> sessionManagerProvider,
			Provider<CacheEngine> cacheProvider,
			Provider<SessionStore> preferencesProvider,
			Provider<AppVersionHelper> databaseProvider,
			Provider<ResourceResolver> configProvider,
			Provider<HttpClientProvider> navigatorProvider,
			Provider<NotificationCenter> trackerProvider,
			Provider<WebViewCookies> registryProvider) {
		// These assert checks only run when assertions are enabled for the runtime; otherwise a
		// null provider is stored and fails later with a NullPointerException inside get.
		assert loggerProvider != null;
		this.loggerProvider = loggerProvider;
		assert errorLoggerProvider != null;
		this.errorLoggerProvider = errorLoggerProvider;
		assert debugLoggerProvider != null;
		this.debugLoggerProvider = debugLoggerProvider;
		assert infoLoggerProvider != null;
		this.infoLoggerProvider = infoLoggerProvider;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
		assert sessionManagerProvider != null;
		this.sessionManagerProvider = sessionManagerProvider;
		assert cacheProvider != null;
		this.cacheProvider = cacheProvider;
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
		assert databaseProvider != null;
		this.databaseProvider = databaseProvider;
		assert configProvider != null;
		this.configProvider = configProvider;
		assert navigatorProvider != null;
		this.navigatorProvider = navigatorProvider;
		assert trackerProvider != null;
		this.trackerProvider = trackerProvider;
		assert registryProvider != null;
		this.registryProvider = registryProvider;
	}

	/**
	 * Returns a new factory on every call, wrapping exactly the providers given; no provider is
	 * invoked until get is called.
	 */
	public static Factory<AppServices> create(
			Provider<ServerLogSubscriber> loggerProvider,
			Provider<ServerLogEmitter> errorLoggerProvider,
			Provider<TimeLogSubscriber> debugLoggerProvider,
			Provider<TimeLogEmitter> infoLoggerProvider,
			Provider<CrashLogSink> settingsProvider,
			Provider<SharedPreferencesStore> sessionManagerProvider,
			Provider<CacheEngine> cacheProvider,
			Provider<SessionStore> preferencesProvider,
			Provider<AppVersionHelper> databaseProvider,
			Provider<ResourceResolver> configProvider,
			Provider<HttpClientProvider> navigatorProvider,
			Provider<NotificationCenter> trackerProvider,
			Provider<WebViewCookies> registryProvider) {
		return new AppServicesFactory(loggerProvider, errorLoggerProvider,
			debugLoggerProvider, infoLoggerProvider, settingsProvider, sessionManagerProvider,
			cacheProvider, preferencesProvider, databaseProvider, configProvider,
			navigatorProvider, trackerProvider, registryProvider);
	}
}
