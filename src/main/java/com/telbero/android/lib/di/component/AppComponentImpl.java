/*
 * Wires the application's service graph. initialize creates one provider per service and gives
 * each one the providers of the services it needs; the getters then hand out instances from those
 * providers. Most providers are wrapped in DoubleCheck, so each of those services is built on its
 * first get, and the same instance is returned after that, from any thread. The application,
 * context and cookie manager providers are not wrapped, so their factories are consulted again on
 * each get. To build the component, pass a Builder holding the AppContextModule to the
 * constructor.
 */
package com.telbero.android.lib.di.component;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import com.crashlytics.android.answers.Answers;
import com.telbero.android.app.AppServices;
import com.telbero.android.app.AppServicesFactory;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.crashlog.CrashLogSink;
import com.telbero.android.lib.controller.crashlog.CrashLogSubscriber_Factory;
import com.telbero.android.lib.controller.http.HttpClientProvider;
import com.telbero.android.lib.controller.logger.LogTarget;
import com.telbero.android.lib.controller.logger.handler.LogHandlerListener;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.serverlog.handler.ServerLogHandlerFactory;
import com.telbero.android.lib.controller.logger.serverlog.handler.ServerLogSubscriber;
import com.telbero.android.lib.controller.logger.serverlog.target.ErrorLog;
import com.telbero.android.lib.controller.logger.serverlog.target.ErrorLoggerFactory;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.logger.timing.handler.TimeLogHandlerFactory;
import com.telbero.android.lib.controller.logger.timing.handler.TimeLogSubscriber;
import com.telbero.android.lib.controller.logger.timing.tracker.TimeLogTracker;
import com.telbero.android.lib.controller.logger.timing.tracker.analytics.TimeLogTrackerImplFactory;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.greeendao.GreenDaoCacheFactory;
import com.telbero.android.lib.di.core.AppContextModule;
import com.telbero.android.lib.di.core.ApplicationProvider;
import com.telbero.android.lib.di.core.CacheControllerFactory;
import com.telbero.android.lib.di.core.ConfigFactory;
import com.telbero.android.lib.di.core.ContextControllerFactory;
import com.telbero.android.lib.di.core.ContextHelperFactory;
import com.telbero.android.lib.di.core.ContextProvider;
import com.telbero.android.lib.di.core.ControllerInitFactory;
import com.telbero.android.lib.di.core.CookieControllerFactory;
import com.telbero.android.lib.di.core.CookieManagerProvider;
import com.telbero.android.lib.di.core.CookieStoreFactory;
import com.telbero.android.lib.di.core.DefaultComponentFactory;
import com.telbero.android.lib.di.core.DefaultViewControllerFactory;
import com.telbero.android.lib.di.core.HandlerControllerFactory;
import com.telbero.android.lib.di.core.LifecycleControllerFactory;
import com.telbero.android.lib.di.core.LogControllerFactory;
import com.telbero.android.lib.di.core.LogSinkFactory;
import com.telbero.android.lib.di.core.LoggerControllerFactory;
import com.telbero.android.lib.di.core.MetricsLoggerFactory;
import com.telbero.android.lib.di.core.PluginControllerFactory;
import com.telbero.android.lib.di.core.PreferencesControllerFactory;
import com.telbero.android.lib.di.core.SimpleControllerFactory;
import com.telbero.android.lib.util.ResourceResolver;

import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;
import javax.inject.Provider;
import okhttp3.CookieJar;

/**
 * The application graph: one instance of each app-scoped service, built from the factories in lib.di.core.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponentImpl implements AppComponent {
    // Every field is assigned once in initialize and is null until then; the getters depend on the
    // constructor having run it.
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<SharedPreferencesStore> sharedPreferencesStoreProvider;
    private Provider<ApplicationComponents> applicationComponentsProvider;
    private Provider<LogHandlerListener> logHandlerListenerProvider;
    private Provider<ActivityResultRegistry> activityResultRegistryProvider;
    private Provider<TrackingDispatcher> trackingDispatcherProvider;
    private Provider<LogTarget> logTargetProvider;
    private Provider<PageBridge> pageBridgeProvider;
    private Provider<ServerLogEmitter> serverLogEmitterProvider;
    private Provider<TimeLogEmitter> timeLogEmitterProvider;
    private Provider<CacheEngine> cacheEngineProvider;
    private Provider<ResourceResolver> resourceResolverProvider;
    private Provider<NotificationCenter> notificationCenterProvider;
    private Provider<CookieManager> cookieManagerProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<HttpClientProvider> httpClientProvider;
    private Provider<WebViewCookies> webViewCookiesProvider;
    private Provider<AppVersionHelper> appVersionHelperProvider;
    private Provider<DeviceInfoSetter> deviceInfoSetterProvider;
    private Provider<CrashLogSink> crashLogSinkProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<Set<ErrorLog>> errorLogsProvider;
    private Provider<ServerLogSubscriber> serverLogSubscriberProvider;
    private Provider<Answers> answersProvider;
    private Provider<TimeLogTracker> timeLogTrackerProvider;
    private Provider<TimeLogSubscriber> timeLogSubscriberProvider;
    private Provider<AppServices> appServicesProvider;

    // The byte parameter is ignored. The assert is only checked when assertions are enabled;
    // without them, a null builder fails with a NullPointerException when initialize reads its
    // module.
    public AppComponentImpl(Builder builder, byte unused) {
        assert builder != null;
        initialize(builder);
    }

    // Returns an empty Builder. The caller sets its module field before passing it to the
    // constructor, because initialize reads that field for the application and context providers.
    public static Builder builder() {
        return new Builder();
    }

    // Order matters here. create receives the provider objects, not instances, so each field has
    // to be assigned before it is passed on. For example, sharedPreferencesStoreProvider takes
    // contextProvider; if it were built first, its factory would be handed null instead of the
    // context provider.
    private void initialize(final Builder builder) {
        this.applicationProvider = ApplicationProvider.create(builder.appContextModule);
        this.contextProvider = ContextProvider.create(builder.appContextModule);
        // DoubleCheck builds the store on the first get and then keeps it, so every service built
        // from this provider shares one preferences store.
        this.sharedPreferencesStoreProvider = DoubleCheck.provider(PreferencesControllerFactory.create(contextProvider));
        this.applicationComponentsProvider = DoubleCheck.provider(DefaultComponentFactory.create());
        this.logHandlerListenerProvider = DoubleCheck.provider(LogControllerFactory.create(contextProvider, sharedPreferencesStoreProvider));
        this.activityResultRegistryProvider = DoubleCheck.provider(SimpleControllerFactory.create());
        this.trackingDispatcherProvider = DoubleCheck.provider(PluginControllerFactory.create(activityResultRegistryProvider));
        this.logTargetProvider = DoubleCheck.provider(LoggerControllerFactory.create(applicationComponentsProvider));
        this.pageBridgeProvider = DoubleCheck.provider(HandlerControllerFactory.create(applicationComponentsProvider));
        this.serverLogEmitterProvider = DoubleCheck.provider(LogSinkFactory.create(applicationComponentsProvider));
        this.timeLogEmitterProvider = DoubleCheck.provider(MetricsLoggerFactory.create(applicationComponentsProvider));
        // The cast to the raw Provider type makes the result a raw type, which is assigned through
        // an unchecked conversion that the class-level SuppressWarnings silences. The same cast is
        // used for the crash log, server log and time log providers. The cache engine takes the
        // context, preferences and page bridge providers, so those three are assigned above it.
        this.cacheEngineProvider = DoubleCheck.provider((Provider) GreenDaoCacheFactory.create(contextProvider, sharedPreferencesStoreProvider, pageBridgeProvider));
        this.resourceResolverProvider = DoubleCheck.provider(ContextHelperFactory.create(contextProvider));
        this.notificationCenterProvider = DoubleCheck.provider(DefaultViewControllerFactory.create());
        // Not wrapped, so each get consults the cookie manager provider again. The cookie jar and
        // the web view cookies are both built from this one provider.
        this.cookieManagerProvider = CookieManagerProvider.create();
        this.cookieJarProvider = DoubleCheck.provider(CookieControllerFactory.create(cookieManagerProvider));
        this.httpClientProvider = DoubleCheck.provider(LifecycleControllerFactory.create(cookieJarProvider));
        this.webViewCookiesProvider = DoubleCheck.provider(CookieStoreFactory.create(cookieManagerProvider));
        // The version helper takes the cache engine and the web view cookies providers, so it has
        // to come after both.
        this.appVersionHelperProvider = DoubleCheck.provider(ContextControllerFactory.create(contextProvider, sharedPreferencesStoreProvider, cacheEngineProvider, webViewCookiesProvider));
        this.deviceInfoSetterProvider = DoubleCheck.provider(ControllerInitFactory.create(contextProvider));
        // The crash log sink takes the device info setter assigned just above. The session store
        // on the next line takes both this sink and the cache engine.
        this.crashLogSinkProvider = DoubleCheck.provider((Provider) CrashLogSubscriber_Factory.create(deviceInfoSetterProvider));
        this.sessionStoreProvider = DoubleCheck.provider(CacheControllerFactory.create(cacheEngineProvider, crashLogSinkProvider));
        // builder(1, 0) sizes the set for one single-element provider and no collection providers,
        // so the set holds the one ErrorLog from ErrorLoggerFactory. The set is not wrapped in
        // DoubleCheck, so each get builds a new set.
        this.errorLogsProvider = SetFactory.<ErrorLog>builder(1, 0).addProvider(ErrorLoggerFactory.create()).build();
        this.serverLogSubscriberProvider = DoubleCheck.provider((Provider) ServerLogHandlerFactory.create(errorLogsProvider));
        // The Answers instance is built from the context and feeds the time log tracker, which in
        // turn feeds the time log subscriber, so the three are assigned in that order.
        this.answersProvider = DoubleCheck.provider(ConfigFactory.create(contextProvider));
        this.timeLogTrackerProvider = DoubleCheck.provider((Provider) TimeLogTrackerImplFactory.create(answersProvider));
        this.timeLogSubscriberProvider = DoubleCheck.provider((Provider) TimeLogHandlerFactory.create(timeLogTrackerProvider));
        // Assigned last because it takes thirteen of the providers above. With DoubleCheck, the
        // aggregate is built once, on the first getAppConfiguration call.
        this.appServicesProvider = DoubleCheck.provider(AppServicesFactory.create(serverLogSubscriberProvider, serverLogEmitterProvider,
                timeLogSubscriberProvider, timeLogEmitterProvider, crashLogSinkProvider, sharedPreferencesStoreProvider,
                cacheEngineProvider, sessionStoreProvider, appVersionHelperProvider, resourceResolverProvider,
                httpClientProvider, notificationCenterProvider, webViewCookiesProvider));
    }

    // This getter and getContext read providers that are not wrapped, so the module is consulted
    // on every call.
    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public SharedPreferencesStore getActionController() {
        return sharedPreferencesStoreProvider.get();
    }

    @Override
    public ApplicationComponents getConfigStore() {
        return applicationComponentsProvider.get();
    }

    @Override
    public LogHandlerListener getLoggerDelegate() {
        return logHandlerListenerProvider.get();
    }

    @Override
    public AppServices getAppConfiguration() {
        return appServicesProvider.get();
    }

    @Override
    public TrackingDispatcher getDeviceController() {
        return trackingDispatcherProvider.get();
    }

    @Override
    public LogTarget getLogger() {
        return logTargetProvider.get();
    }

    @Override
    public PageBridge getTaskHandler() {
        return pageBridgeProvider.get();
    }

    @Override
    public ServerLogEmitter getLogWriter() {
        return serverLogEmitterProvider.get();
    }

    @Override
    public TimeLogEmitter getLogSink() {
        return timeLogEmitterProvider.get();
    }

    @Override
    public CacheEngine getCacheStore() {
        return cacheEngineProvider.get();
    }

    @Override
    public ResourceResolver getResourceStore() {
        return resourceResolverProvider.get();
    }

    @Override
    public NotificationCenter getViewController() {
        return notificationCenterProvider.get();
    }

    @Override
    public HttpClientProvider getLayoutController() {
        // The HTTP client's factory was given the same cookie jar provider that getScheduler
        // reads, and that provider holds a single instance.
        return httpClientProvider.get();
    }

    @Override
    public AppVersionHelper getDialogController() {
        return appVersionHelperProvider.get();
    }

    @Override
    public SessionStore getEventController() {
        return sessionStoreProvider.get();
    }

    @Override
    public CookieJar getScheduler() {
        return cookieJarProvider.get();
    }

    // Built from the same cookie manager provider as the cookie jar, but it is a separate
    // singleton.
    @Override
    public WebViewCookies getGestureController() {
        return webViewCookiesProvider.get();
    }

    @Override
    public ActivityResultRegistry getBridgeController() {
        // The tracking dispatcher's factory was given this same provider, so any registry the
        // dispatcher obtains is this instance.
        return activityResultRegistryProvider.get();
    }

    // Holds only the module. The constructor is private, so builder() is the only way to get one;
    // there is no build method, so pass it to the AppComponentImpl constructor.
    public static final class Builder {
        /**
         * Read once in initialize, for the application and context providers; changing it after
         * the component is built does not affect them.
         */
        public AppContextModule appContextModule;

        private Builder() {
        }
    }
}
