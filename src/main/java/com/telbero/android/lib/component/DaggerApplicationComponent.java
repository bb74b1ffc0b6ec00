/*
 * Wires the application's object graph. The constructor creates one Provider per binding, ordered
 * so that each provider's inputs already exist, and the public methods use those providers for
 * activity injection and for a command-handler factory. Bindings wrapped in DoubleCheck are
 * created on their first get() and then reused for the life of this component. Bindings read from
 * the AppComponent in Builder.componentModule are fetched again on every get(). One dependency
 * cycle around the NativeCommandHandler is closed with a DelegateFactory partway through the
 * constructor, and command handlers are looked up by version string in a map of providers.
 */
package com.telbero.android.lib.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.ControllerHub;
import com.telbero.android.lib.controller.ForegroundTracker;
import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.af.VibrationPlayer;
import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_10_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_10_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_10_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_11_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_11_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_11_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_16_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_16_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_16_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_6_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_6_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_6_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGServerCommandFactory;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.deeplink.facebook.AppLinkListener;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.file.FileSupplier;
import com.telbero.android.lib.controller.geofencing.calravik.CalraVikController;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.identity.IdentityBridge;
import com.telbero.android.lib.controller.intercom.IntercomHelper;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.location.LocationTracker;
import com.telbero.android.lib.controller.logger.LogTarget;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.NavigationStackFactory;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.navigation.TabParamsFactory;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.controller.page.PageFragment;
import com.telbero.android.lib.controller.page.PageFragment_MembersInjector;
import com.telbero.android.lib.controller.permission.checker.PermissionChecker;
import com.telbero.android.lib.controller.permission.handler.PermissionComponent;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushIntentListener;
import com.telbero.android.lib.controller.push.PushOpener;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.routing.IntentHandler;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.resource.ResourceMonitor;
import com.telbero.android.lib.controller.resourcemonitor.MonitorRegistry;
import com.telbero.android.lib.controller.scanner.AnimationHelper;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.session.IntroSliderCallback;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.controller.webview.events.EventListener;
import com.telbero.android.lib.controller.webview.jscall.JsCallDispatcher;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.page.UrlUtils;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.storage.WebStorageAccess;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.page.PageRequester;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogTarget;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestUtils;
import com.telbero.android.lib.core.request.execution.RequestExecutor;
import com.telbero.android.lib.core.request.execution.RequestPlaceholder;
import com.telbero.android.lib.di.core.ForegroundTrackerFactory;
import com.telbero.android.lib.di.module.command.ProvideCommandHandlerFactoryFactory;
import com.telbero.android.lib.di.module.command.ProvideCommandHandlerHelperFactory;
import com.telbero.android.lib.di.module.subcomponent.PageFragmentSubcomponent;
import com.telbero.android.lib.factory.ActionHandlerFactory;
import com.telbero.android.lib.factory.ActivityBridgeFactory2;
import com.telbero.android.lib.factory.ActivityBridgeFactory;
import com.telbero.android.lib.factory.ActivityControllerFactory2;
import com.telbero.android.lib.factory.ActivityControllerFactory3;
import com.telbero.android.lib.factory.ActivityControllerFactory;
import com.telbero.android.lib.factory.ActivityHelperFactory;
import com.telbero.android.lib.factory.ActivityHolderFactory;
import com.telbero.android.lib.factory.ActivityModule2;
import com.telbero.android.lib.factory.ActivityModule;
import com.telbero.android.lib.factory.AdFactory;
import com.telbero.android.lib.factory.ApiClientFactory;
import com.telbero.android.lib.factory.ApiEngineFactory;
import com.telbero.android.lib.factory.ApiModule;
import com.telbero.android.lib.factory.ApiRequestFactory;
import com.telbero.android.lib.factory.ApplicationBindingFactory;
import com.telbero.android.lib.factory.ApplicationControllerFactory;
import com.telbero.android.lib.factory.ApplicationModule;
import com.telbero.android.lib.factory.BackgroundMenuControllerFactory;
import com.telbero.android.lib.factory.BackgroundMenuModule;
import com.telbero.android.lib.factory.BackgroundMenuPresenterFactory;
import com.telbero.android.lib.factory.BackgroundMenuViewFactory;
import com.telbero.android.lib.factory.BarcodeFormatsFactory;
import com.telbero.android.lib.factory.CacheModule;
import com.telbero.android.lib.factory.CacheWebViewFactory;
import com.telbero.android.lib.factory.CalraVikFactory;
import com.telbero.android.lib.factory.CommandFactoryModule;
import com.telbero.android.lib.factory.CommandRouterFactory;
import com.telbero.android.lib.factory.ConstantStringFactory;
import com.telbero.android.lib.factory.ContextControllerFactory;
import com.telbero.android.lib.factory.ContextHelperFactory;
import com.telbero.android.lib.factory.ControllerBindingFactory;
import com.telbero.android.lib.factory.ControllerFactory2;
import com.telbero.android.lib.factory.ControllerFactory;
import com.telbero.android.lib.factory.ControllerFactoryModule;
import com.telbero.android.lib.factory.ControllerMFactory;
import com.telbero.android.lib.factory.ControllerMapFactory;
import com.telbero.android.lib.factory.ControllerModule2;
import com.telbero.android.lib.factory.ControllerModule;
import com.telbero.android.lib.factory.ControllerSingletonFactory;
import com.telbero.android.lib.factory.CoreRequestFactory;
import com.telbero.android.lib.factory.DefaultControllerFactory;
import com.telbero.android.lib.factory.EngineModule;
import com.telbero.android.lib.factory.FragmentManagerFactory;
import com.telbero.android.lib.factory.GeofencingBridgeFactory;
import com.telbero.android.lib.factory.GeofencingModule;
import com.telbero.android.lib.factory.GeofencingProviderFactory;
import com.telbero.android.lib.factory.GoogleApiClientProvider;
import com.telbero.android.lib.factory.GoogleApiModule;
import com.telbero.android.lib.factory.GsonControllerFactory;
import com.telbero.android.lib.factory.GsonFactory;
import com.telbero.android.lib.factory.GsonModule;
import com.telbero.android.lib.factory.HelperModule;
import com.telbero.android.lib.factory.HttpEngineFactory;
import com.telbero.android.lib.factory.InputControllerFactory;
import com.telbero.android.lib.factory.InputMethodManagerFactory;
import com.telbero.android.lib.factory.InterjectionControllerFactory;
import com.telbero.android.lib.factory.InterjectionOverlayFactory;
import com.telbero.android.lib.factory.InterjectionOverlayHolder;
import com.telbero.android.lib.factory.IntroSliderControllerFactory;
import com.telbero.android.lib.factory.IntroSliderFactory;
import com.telbero.android.lib.factory.IntroSliderModule;
import com.telbero.android.lib.factory.LayerControllerFactory;
import com.telbero.android.lib.factory.OverlayControllerFactory;
import com.telbero.android.lib.factory.OverlayModule;
import com.telbero.android.lib.factory.PageFactoryProvider;
import com.telbero.android.lib.factory.PageViewControllerFactory;
import com.telbero.android.lib.factory.PlaceholderModule;
import com.telbero.android.lib.factory.PresentationModule;
import com.telbero.android.lib.factory.RequestCacheFactory;
import com.telbero.android.lib.factory.RequestFactory;
import com.telbero.android.lib.factory.RequestModule;
import com.telbero.android.lib.factory.SceneModule;
import com.telbero.android.lib.factory.ScreenFactory;
import com.telbero.android.lib.factory.ScreenModule;
import com.telbero.android.lib.factory.ServerCommandFactoryFactory;
import com.telbero.android.lib.factory.ServiceFactory2;
import com.telbero.android.lib.factory.ServiceFactory;
import com.telbero.android.lib.factory.ServiceModule;
import com.telbero.android.lib.factory.SessionFactory;
import com.telbero.android.lib.factory.SessionModule;
import com.telbero.android.lib.factory.SettingsFactory;
import com.telbero.android.lib.factory.SettingsModule;
import com.telbero.android.lib.factory.StartupFactory;
import com.telbero.android.lib.factory.StartupModule;
import com.telbero.android.lib.factory.VibratorControllerFactory;
import com.telbero.android.lib.factory.VibratorModule;
import com.telbero.android.lib.factory.VibratorServiceFactory;
import com.telbero.android.lib.factory.ViewControllerFactory;
import com.telbero.android.lib.factory.WebViewBridgeFactory2;
import com.telbero.android.lib.factory.WebViewBridgeFactory3;
import com.telbero.android.lib.factory.WebViewBridgeFactory;
import com.telbero.android.lib.factory.WebViewClientFactory;
import com.telbero.android.lib.factory.WebViewConfigFactory;
import com.telbero.android.lib.factory.WebViewControllerFactory2;
import com.telbero.android.lib.factory.WebViewControllerFactory;
import com.telbero.android.lib.factory.WebViewFactory;
import com.telbero.android.lib.factory.WebViewHelperFactory;
import com.telbero.android.lib.factory.WebViewHolderFactory;
import com.telbero.android.lib.factory.WebViewInterfaceFactory;
import com.telbero.android.lib.factory.WebViewModule2;
import com.telbero.android.lib.factory.WebViewModule3;
import com.telbero.android.lib.factory.WebViewModule4;
import com.telbero.android.lib.factory.WebViewModule5;
import com.telbero.android.lib.factory.WebViewModule;
import com.telbero.android.lib.factory.WebViewPresenterFactory;
import com.telbero.android.lib.injection.module.factory.BridgeModule;
import com.telbero.android.lib.injection.module.factory.ClientModule;
import com.telbero.android.lib.injection.module.factory.JavascriptModule;
import com.telbero.android.lib.injection.module.factory.LayoutModule;
import com.telbero.android.lib.injection.module.factory.LifecycleModule;
import com.telbero.android.lib.injection.module.factory.NavigationModule;
import com.telbero.android.lib.injection.module.factory.StorageModule;
import com.telbero.android.lib.module.ActivityHolder;
import com.telbero.android.lib.module.ActivityProviderFactory;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.SGActivityMembersInjector;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.shopgateintroslider.SliderControl;
import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;

/**
 * The public entry points are builder(), inject() and getCommandHandlerFactory(). The provider
 * fields below are set once in the constructor and read afterwards by the inner provider classes
 * and the PageFragment subcomponent, so they must stay instance fields rather than locals.
 */
public final class DaggerApplicationComponent implements ActivityInjector {
    /**
     * Backed by an anonymous Factory that returns a new PageFragmentSubcomponentBuilder on every
     * get(). Because a builder stores the fragment it was seeded with, a fresh one per injection
     * keeps one fragment's seed from carrying into the next.
     */
    private Provider<PageFragmentSubcomponent.Builder> pageFragmentSubcomponentBuilderProvider;
    /**
     * The same provider object as pageFragmentSubcomponentBuilderProvider, reached through an
     * unchecked cast so that it fits the value type of the fragment-injector map.
     */
    private Provider<AndroidInjector.Factory<? extends Fragment>> pageFragmentInjectorFactoryProvider;
    /**
     * Maps fragment classes to injector-factory providers. PageFragment is the only key, so a
     * fragment of any other class finds no factory through this map.
     */
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>> fragmentInjectorFactoriesProvider;
    /**
     * DispatchingAndroidInjector built over the map above. It is passed to the activity members
     * injector, which is how the activity obtains an injector for its PageFragment instances.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
    /**
     * Not cached: each get() calls componentModule.getApplication() again through
     * ApplicationProvider.
     */
    private Provider<Application> applicationProvider;
    /**
     * One cached EventBroadcaster shared by the navigation controller, deep-link and push overlay
     * code, the identity bridge, the foreground tracker and the camera-related bindings. Because
     * it is DoubleCheck-wrapped, all of them hold the same instance.
     */
    private Provider<EventBroadcaster> webViewConfigProvider;
    private Provider<IntercomHelper> navigationStateProvider;
    private Provider<IntercomManager> navigationControllerProvider;
    private Provider<BufferedEventBroadcaster> webViewConfigLoaderProvider;
    /**
     * String produced once by ConstantStringFactory from apiModule and then reused. Its value is
     * whatever ApiModule supplies.
     */
    private Provider<String> endpointProvider;
    private Provider<Context> contextProvider;
    private Provider<com.telbero.android.lib.controller.http.HttpClientProvider> preferencesControllerProvider;
    private Provider<ApiConnection> apiConnectionProvider;
    /**
     * Cached Activity taken from the ActivityHolder in cryptoModule. After the first get(), every
     * binding that needs an Activity receives that same object for the rest of this component's
     * life.
     */
    private Provider<Activity> activityProvider;
    private Provider<ActivityResultRegistry> lifecycleControllerProvider;
    private Provider<ActivityHelper> activityLifecycleControllerProvider;
    private Provider<SessionStore> connectivityControllerProvider;
    private Provider<WebViewRegistry> webViewManagerProvider;
    /**
     * Holds a DelegateFactory at first and a DoubleCheck-wrapped router after the swap in the
     * constructor. Consumers created before the swap keep the delegate, consumers created after it
     * keep the DoubleCheck, and both reach the one cached NativeCommandHandler.
     */
    private Provider<NativeCommandHandler> apiControllerProvider;
    private Provider<EventPipeline> webViewBridgeProvider;
    private Provider<WebViewCacheListener> cookieControllerProvider;
    private Provider<TimeLogEmitter> timeLoggerProvider;
    private Provider<ServerLogEmitter> serverLoggerProvider;
    private Provider<RequestUtils> engineCallbacksProvider;
    private Provider<ResourceResolver> deviceStorageProvider;
    private Provider<ErrorDialogTarget> sessionHandlerProvider;
    /**
     * Single Gson instance. It is shared by the JsonCodec and by the intro slider presenter, so
     * both serialize with the same configuration.
     */
    private Provider<Gson> gsonProvider;
    private Provider<JsonCodec> jsonParserProvider;
    private Provider<SGCommandHandlerHelper> commandHandlerHelperProvider;
    private Provider<RequestDispatcher> apiEngineProvider;
    private Provider<CacheEngine> cacheManagerProvider;
    private Provider<ResourceMonitor> requestQueueProvider;
    private Provider<PageRequester> dataStoreProvider;
    private Provider<UrlUtils> webViewClientConfigProvider;
    private Provider<PageRouter> webViewClientHandlerProvider;
    private Provider<PreloadedWebViewProvider> webViewFactoryProvider;
    private Provider<Vibrator> vibratorProvider;
    private Provider<VibrationPlayer> vibrationControllerProvider;
    private Provider<WebStorageAccess> webViewCacheProvider;
    private Provider<NotificationCenter> deviceInfoProvider;
    private Provider<MonitorRegistry> appInfoControllerProvider;
    private Provider<ListenerRegistry> appStateProvider;
    private Provider<SGInterjectionOverlay> interjectionOverlayProvider;
    private Provider<DeepLinkListener> interjectionControllerProvider;
    private Provider<AppLinkListener> interjectionSchedulerProvider;
    private Provider<PushOpener> pushMessageHandlerProvider;
    private Provider<PushHandler> pushControllerProvider;
    private Provider<GoogleApiClient> googleApiClientProvider;
    private Provider<GoogleApiHandler> locationControllerProvider;
    private Provider<SharedPreferencesStore> appConfigProvider;
    private Provider<PermissionChecker> permissionRequesterProvider;
    private Provider<PermissionComponent> permissionStoreProvider;
    private Provider<com.telbero.android.lib.controller.permission.listener.ActivityHolder> permissionDialogProvider;
    private Provider<PermissionController> permissionControllerProvider;
    private Provider<LocationTracker> geolocationControllerProvider;
    private Provider<PushRegistrar> pushRegistrationProvider;
    /**
     * ConnectionPool from requestModule. It is handed only to the RequestExecutor, together with
     * the CookieJar read from componentModule.
     */
    private Provider<ConnectionPool> httpCacheProvider;
    private Provider<CookieJar> httpClientProvider;
    private Provider<WebViewCookies> settingsControllerProvider;
    private Provider<RequestPlaceholder> httpConfigProvider;
    private Provider<RequestExecutor> httpRequestManagerProvider;
    /**
     * Not wrapped in DoubleCheck, so every get() asks FragmentManagerFactory again using the
     * cached Activity.
     */
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private Provider<KeyboardHandler> keyboardControllerProvider;
    private Provider<TabParamsFactory> uiStateProvider;
    private Provider<com.telbero.android.lib.controller.menubar.ActivityHolder> toolbarViewProvider;
    private Provider<MenuBarManager> toolbarControllerProvider;
    private Provider<NavigationStackFactory> uiRendererProvider;
    private Provider<TabControllerApi> uiControllerProvider;
    private Provider<AnimationHelper> pageFragmentFactoryProvider;
    private Provider<DrawerPresenter> backgroundMenuViewProvider;
    private Provider<DrawerWebViewManager> backgroundMenuControllerProvider;
    private Provider<ScannerView> pageControllerProvider;
    private Provider<JsCallDispatcher> webViewRequestHandlerProvider;
    private Provider<IdentityBridge> mediaControllerProvider;
    private Provider<PermissionUtils> permissionRationaleProvider;
    private Provider<FileSupplier> scriptControllerProvider;
    private Provider<BrightnessController> browserControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.WebViewFactory> webViewJsInterfaceProvider;
    /**
     * A ControllerHubProvider that is not cached. Each get() assembles a new ControllerHub from
     * the graph's providers.
     */
    private Provider<ControllerHub> mainControllerProvider;
    private Provider<EventListener> webViewConfigCacheProvider;
    private Provider<BranchSession> interjectionConfigControllerProvider;
    private Provider<SliderControl> introSliderProvider;
    private Provider<IntroSliderCallback> onboardingMenuControllerProvider;
    private Provider<AppVersionHelper> dialogControllerProvider;
    private Provider<TrackingDispatcher> trackingControllerProvider;
    private Provider<IntroSliderPresenter> onboardingControllerProvider;
    private Provider<FacebookLoginHandler> scannerSettingsProvider;
    private Provider<AmazonAuthController> cameraHelperProvider;
    private Provider<ApplicationComponents> appLifecycleObserverProvider;
    private Provider<ForegroundTracker> foregroundTrackerProvider;
    private Provider<CalraVikController> calraVikControllerProvider;
    private Provider<PushIntentListener> pushServiceProvider;
    /**
     * Keeps one provider per key. The only key is "calraVik", which points at pushServiceProvider.
     */
    private Provider<Map<String, Provider<PushIntentListener>>> pushServiceProviderMapProvider;
    /**
     * Map of instances derived from the provider map above. MapFactory calls get() on each entry's
     * provider at the moment the map itself is requested.
     */
    private Provider<Map<String, PushIntentListener>> pushServiceMapProvider;
    private Provider<IntentHandler> pushServiceRegistryProvider;
    /**
     * Fills the fields of an SGActivityAbstract. It is set up in the constructor and used only by
     * inject().
     */
    private MembersInjector<SGActivityAbstract> sgActivityAbstractMembersInjector;
    private Provider<PageBridge> commandResponderProvider;
    /**
     * Every handler version has three fields: a members injector, a factory that uses that
     * injector, and the same factory cast to the SGCommandHandler base type so it can be stored in
     * the version map.
     */
    private MembersInjector<SGCommandHandler_1_0> handler1_0Injector;
    private Provider<SGCommandHandler_1_0> handler1_0Provider;
    private Provider<SGCommandHandler> handler1_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_1_1> handler1_1Injector;
    private Provider<SGCommandHandler_1_1> handler1_1Provider;
    private Provider<SGCommandHandler> handler1_1AsBaseProvider;
    private MembersInjector<SGCommandHandler_1_2> handler1_2Injector;
    private Provider<SGCommandHandler_1_2> handler1_2Provider;
    private Provider<SGCommandHandler> handler1_2AsBaseProvider;
    private MembersInjector<SGCommandHandler_2_0> handler2_0Injector;
    private Provider<SGCommandHandler_2_0> handler2_0Provider;
    private Provider<SGCommandHandler> handler2_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_3_0> handler3_0Injector;
    private Provider<SGCommandHandler_3_0> handler3_0Provider;
    private Provider<SGCommandHandler> handler3_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_4_0> handler4_0Injector;
    private Provider<SGCommandHandler_4_0> handler4_0Provider;
    private Provider<SGCommandHandler> handler4_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_5_0> handler5_0Injector;
    private Provider<SGCommandHandler_5_0> handler5_0Provider;
    private Provider<SGCommandHandler> handler5_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_6_0> handler6_0Injector;
    private Provider<SGCommandHandler_6_0> handler6_0Provider;
    private Provider<SGCommandHandler> handler6_0AsBaseProvider;
    /**
     * Cached SGServerCommandFactory built from the NativeCommandHandler and the permission
     * providers. It is injected into handlers 7.0 and later.
     */
    private Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private MembersInjector<SGCommandHandler_7_0> handler7_0Injector;
    private Provider<SGCommandHandler_7_0> handler7_0Provider;
    private Provider<SGCommandHandler> handler7_0AsBaseProvider;
    /**
     * LogTarget read from componentModule on every get(). Its first consumer is handler 8.0.
     */
    private Provider<LogTarget> loggerProvider;
    private MembersInjector<SGCommandHandler_8_0> handler8_0Injector;
    private Provider<SGCommandHandler_8_0> handler8_0Provider;
    private Provider<SGCommandHandler> handler8_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_9_0> handler9_0Injector;
    private Provider<SGCommandHandler_9_0> handler9_0Provider;
    private Provider<SGCommandHandler> handler9_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_10_0> handler10_0Injector;
    private Provider<SGCommandHandler_10_0> handler10_0Provider;
    private Provider<SGCommandHandler> handler10_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_11_0> handler11_0Injector;
    private Provider<SGCommandHandler_11_0> handler11_0Provider;
    private Provider<SGCommandHandler> handler11_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_12_0> handler12_0Injector;
    private Provider<SGCommandHandler_12_0> handler12_0Provider;
    private Provider<SGCommandHandler> handler12_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_13_0> handler13_0Injector;
    private Provider<SGCommandHandler_13_0> handler13_0Provider;
    private Provider<SGCommandHandler> handler13_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_14_0> handler14_0Injector;
    private Provider<SGCommandHandler_14_0> handler14_0Provider;
    private Provider<SGCommandHandler> handler14_0AsBaseProvider;
    /**
     * AmazonIdentityProvider and AmazonPayController are cached and built from the context, the
     * FacebookLoginHandler-free camera helper and the EventBroadcaster. Their only consumers here
     * are handlers 15.0 and later.
     */
    private Provider<AmazonIdentityProvider> barcodeScannerProvider;
    private Provider<AmazonPayController> cameraControllerProvider;
    private MembersInjector<SGCommandHandler_15_0> handler15_0Injector;
    private Provider<SGCommandHandler_15_0> handler15_0Provider;
    private Provider<SGCommandHandler> handler15_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_16_0> handler16_0Injector;
    private Provider<SGCommandHandler_16_0> handler16_0Provider;
    private Provider<SGCommandHandler> handler16_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_17_0> handler17_0Injector;
    private Provider<SGCommandHandler_17_0> handler17_0Provider;
    private Provider<SGCommandHandler> handler17_0AsBaseProvider;
    /**
     * PlotController derived from the cached CalraVikController. It is injected only into handler
     * 18.0.
     */
    private Provider<PlotController> calraVikHandlerProvider;
    private MembersInjector<SGCommandHandler_18_0> handler18_0Injector;
    private Provider<SGCommandHandler_18_0> handler18_0Provider;
    private Provider<SGCommandHandler> handler18_0AsBaseProvider;
    /**
     * Map from version strings to handler providers. It holds twenty entries and is read by
     * getCommandHandlerFactory().
     */
    private Provider<Map<String, Provider<SGCommandHandler>>> commandHandlerMapProvider;
    private Provider<SGCommandHandlerFactory> commandHandlerFactoryProvider;

    /**
     * The byte argument is ignored. This overload only forwards to the one-argument constructor.
     */
    public DaggerApplicationComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Creates every provider in dependency order. DoubleCheck wrappers defer creating the objects
     * behind them until their first get(), so running this constructor does not yet instantiate
     * the controllers themselves.
     */
    public DaggerApplicationComponent(Builder builder) {
        // This check runs only when JVM assertions are enabled. When they are disabled, a null
        // builder fails on the next line with a NullPointerException instead.
        assert builder != null;
        // Seven modules receive a default instance when left null, running from browserModule
        // through interjectionModule. Each default is written back into the caller's Builder. The
        // other module fields, including componentModule, get no default and are passed on exactly
        // as the caller left them, null included.
        if (builder.browserModule == null) {
            builder.browserModule = new ActivityModule2();
        }
        if (builder.webViewCacheModule == null) {
            builder.webViewCacheModule = new CacheModule();
        }
        if (builder.permissionModule == null) {
            builder.permissionModule = new ControllerModule2();
        }
        if (builder.cookieModule == null) {
            builder.cookieModule = new PlaceholderModule();
        }
        if (builder.webViewPresenterModule == null) {
            builder.webViewPresenterModule = new WebViewModule3();
        }
        if (builder.webViewManagerModule == null) {
            builder.webViewManagerModule = new WebViewModule4();
        }
        if (builder.interjectionModule == null) {
            builder.interjectionModule = new WebViewModule5();
        }
        // The raw anonymous Factory returns a new builder on each call. That matters because
        // build() needs a fragment seeded into that particular builder first.
        pageFragmentSubcomponentBuilderProvider = new Factory() {
            @Override
            public final Object get() {
                return new PageFragmentSubcomponentBuilder((byte) 0);
            }
        };
        // An unchecked double cast. It does not wrap anything: get() still returns a
        // PageFragmentSubcomponentBuilder, now typed as an AndroidInjector factory.
        pageFragmentInjectorFactoryProvider =
                (Provider<AndroidInjector.Factory<? extends Fragment>>) (Provider) pageFragmentSubcomponentBuilderProvider;
        // A capacity of 1 matches the single put. To make the dispatcher inject another fragment
        // class, add a put here with its own injector-factory provider.
        fragmentInjectorFactoriesProvider = MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
                .put(PageFragment.class, pageFragmentInjectorFactoryProvider)
                .build();
        // The dispatcher chooses an injector by the fragment's class. Using this map it can serve
        // PageFragment only.
        dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(fragmentInjectorFactoriesProvider);
        // Delegates to componentModule.getApplication() on every get(). The Application feeds the
        // navigation controller and the permission store.
        applicationProvider = new ApplicationProvider(builder.componentModule);
        // From here on, DoubleCheck.provider wraps a factory so that the first get() creates the
        // object under a lock and every later get() returns that same instance.
        webViewConfigProvider = DoubleCheck.provider(
                WebViewHelperFactory.create(builder.webViewModule));
        navigationStateProvider = DoubleCheck.provider(
                com.telbero.android.lib.factory.SimpleControllerFactory.create(builder.applicationModule));
        // The IntercomManager needs the Application, the shared EventBroadcaster and the
        // IntercomHelper, so all three providers are created before it.
        navigationControllerProvider = DoubleCheck.provider(ApplicationControllerFactory.create(
                builder.applicationModule, applicationProvider, webViewConfigProvider, navigationStateProvider));
        // BufferedEventBroadcaster built over the same cached EventBroadcaster. It is later used
        // by the event listener and by the CalraVik controller.
        webViewConfigLoaderProvider = DoubleCheck.provider(WebViewClientFactory.create(
                builder.webViewModule, webViewConfigProvider));
        endpointProvider = DoubleCheck.provider(ConstantStringFactory.create(builder.apiModule));
        // Context and HttpClientProvider are not cached. They are re-read from componentModule
        // whenever a dependent is created.
        contextProvider = new ContextProvider(builder.componentModule);
        preferencesControllerProvider = new PreferencesControllerProvider(builder.componentModule);
        // ApiConnection takes the endpoint string, the context and the HttpClientProvider. It is
        // the first input of the RequestDispatcher built further down.
        apiConnectionProvider = DoubleCheck.provider(
                HttpEngineFactory.create(endpointProvider, contextProvider, preferencesControllerProvider));
        // From this point, the Activity passed to every consumer is the one the ActivityHolder
        // yielded on the first get().
        activityProvider = DoubleCheck.provider(ActivityProviderFactory.create(builder.cryptoModule));
        lifecycleControllerProvider = new LifecycleControllerProvider(builder.componentModule);
        // ActivityHelper combines the cached Activity with the ActivityResultRegistry read from
        // componentModule.
        activityLifecycleControllerProvider = DoubleCheck.provider(
                com.telbero.android.lib.di.core.ActivityControllerFactory.create(activityProvider, lifecycleControllerProvider));
        // SessionStore comes from componentModule and is not cached. It feeds the dispatcher, the
        // router, the push registrar and the intro slider presenter.
        connectivityControllerProvider = new ConnectivityControllerProvider(builder.componentModule);
        // WebViewRegistry is cached. Many of the web view bindings below read it, so they all
        // share one registry.
        webViewManagerProvider = DoubleCheck.provider(WebViewControllerFactory.create(
                builder.webViewManagerModule, activityProvider, lifecycleControllerProvider));
        // Placeholder so that dependents can be built before the api controller; resolved further below.
        apiControllerProvider = new DelegateFactory<>();
        // The EventPipeline captures the DelegateFactory object itself, not the field. It
        // therefore keeps working after the field is reassigned, because the delegate then
        // forwards to the real router. A get() on the delegate before setDelegatedProvider has run
        // throws IllegalStateException.
        webViewBridgeProvider = DoubleCheck.provider(
                WebViewHolderFactory.create(apiControllerProvider, webViewManagerProvider));
        // WebViewCacheListener from cookieModule, which always holds an instance here because of
        // the defaults applied above.
        cookieControllerProvider = DoubleCheck.provider(
                WebViewControllerFactory2.create(builder.cookieModule, webViewManagerProvider));
        timeLoggerProvider = new TimeLoggerProvider(builder.componentModule);
        serverLoggerProvider = new ServerLoggerProvider(builder.componentModule);
        // RequestUtils depends on the EventPipeline, which depends on the pending
        // NativeCommandHandler. This is one link of the cycle that the delegate breaks.
        engineCallbacksProvider = DoubleCheck.provider(ApiRequestFactory.create(webViewBridgeProvider,
                cookieControllerProvider, timeLoggerProvider, serverLoggerProvider));
        deviceStorageProvider = new DeviceStorageProvider(builder.componentModule);
        // ErrorDialogTarget from the ActivityHelper, the Activity and the ResourceResolver. The
        // dispatcher uses it when showing errors.
        sessionHandlerProvider = DoubleCheck.provider(ActivityBridgeFactory2.create(
                activityLifecycleControllerProvider, activityProvider, deviceStorageProvider));
        gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.gsonModule));
        // JsonCodec is built over the cached Gson, so the codec and every other Gson consumer here
        // share one Gson.
        jsonParserProvider = DoubleCheck.provider(
                GsonControllerFactory.create(builder.gsonModule, gsonProvider));
        // SGCommandHandlerHelper is built from the server logger, the JSON codec and the
        // ActivityHelper. It is shared by the dispatcher, the web view factory and the controller
        // hub.
        commandHandlerHelperProvider = DoubleCheck.provider(ProvideCommandHandlerHelperFactory.create(
                serverLoggerProvider, jsonParserProvider, activityLifecycleControllerProvider));
        // The RequestDispatcher collects seven providers. The router built below depends on it,
        // which closes the cycle back to the NativeCommandHandler.
        apiEngineProvider = DoubleCheck.provider(ApiEngineFactory.create(apiConnectionProvider,
                activityLifecycleControllerProvider, connectivityControllerProvider, engineCallbacksProvider,
                sessionHandlerProvider, serverLoggerProvider, commandHandlerHelperProvider));
        // CacheEngine is read from componentModule and not cached here. Any reuse across consumers
        // depends on what AppComponent.getCacheStore() returns.
        cacheManagerProvider = new CacheManagerProvider(builder.componentModule);
        // ResourceMonitor has no inputs and is cached. The same object reaches the router and the
        // controller hub.
        requestQueueProvider = DoubleCheck.provider(ControllerSingletonFactory.create());
        // The cast must come before the field is reassigned by the next statement. After that, the
        // field holds a DoubleCheck and this cast would throw ClassCastException.
        DelegateFactory<NativeCommandHandler> delegateFactory = (DelegateFactory<NativeCommandHandler>) apiControllerProvider;
        // The real router, built from the dispatcher, session store, cache engine, context and
        // resource monitor, and cached through DoubleCheck.
        apiControllerProvider = DoubleCheck.provider(CommandRouterFactory.create(apiEngineProvider,
                connectivityControllerProvider, cacheManagerProvider, contextProvider, requestQueueProvider));
        // Points the delegate at the cached router, so a get() through the delegate or through the
        // field returns the same instance. DelegateFactory rejects a second call with
        // IllegalStateException, so this must run exactly once.
        delegateFactory.setDelegatedProvider(apiControllerProvider);
        // PageRequester is created after the swap, so it receives the DoubleCheck provider
        // directly instead of the delegate.
        dataStoreProvider = DoubleCheck.provider(CoreRequestFactory.create(builder.engineModule,
                apiControllerProvider, cacheManagerProvider));
        webViewClientConfigProvider = DoubleCheck.provider(
                WebViewConfigFactory.create(builder.controllerFactoryModule));
        // PageRouter loads pages using the PageRequester, the cookie listener and UrlUtils from
        // controllerFactoryModule. The preloader, the navigation stack, the drawer and the scanner
        // view all reuse this one cached router.
        webViewClientHandlerProvider = DoubleCheck.provider(WebViewInterfaceFactory.create(
                builder.controllerFactoryModule, dataStoreProvider, cookieControllerProvider, webViewClientConfigProvider));
        // PreloadedWebViewProvider needs the registry, the page router, UrlUtils and the result
        // registry. Because the page router is cached, preloaded views and normal loads go through
        // the same router.
        webViewFactoryProvider = DoubleCheck.provider(WebViewPresenterFactory.create(
                builder.webViewPresenterModule, webViewManagerProvider, webViewClientHandlerProvider,
                webViewClientConfigProvider, lifecycleControllerProvider));
        // The Vibrator system service is obtained from the context once and cached. The
        // VibrationPlayer below wraps that single service object.
        vibratorProvider = DoubleCheck.provider(
                VibratorServiceFactory.create(builder.vibratorModule, contextProvider));
        vibrationControllerProvider = DoubleCheck.provider(
                VibratorControllerFactory.create(builder.vibratorModule, vibratorProvider));
        // WebStorageAccess combines the CacheEngine with the JSON codec.
        webViewCacheProvider = DoubleCheck.provider(CacheWebViewFactory.create(
                builder.webViewCacheModule, cacheManagerProvider, jsonParserProvider));
        deviceInfoProvider = new DeviceInfoProvider(builder.componentModule);
        // MonitorRegistry is built from the NotificationCenter returned by
        // componentModule.getViewController().
        appInfoControllerProvider = DoubleCheck.provider(
                ServiceFactory2.create(builder.serviceModule, deviceInfoProvider));
        // ListenerRegistry comes from helperModule with no other inputs. It is shared by the
        // deep-link listener and the push handler.
        appStateProvider = DoubleCheck.provider(AdFactory.create(builder.helperModule));
        interjectionOverlayProvider = DoubleCheck.provider(
                InterjectionOverlayFactory.create(builder.inputModule));
        // DeepLinkListener is created from the router, the event broadcaster, the interjection
        // overlay, the listener registry and the resource resolver. The AppLinkListener below
        // wraps it.
        interjectionControllerProvider = DoubleCheck.provider(
                InterjectionControllerFactory.create(builder.interjectionModule,
                        apiControllerProvider, webViewConfigProvider, interjectionOverlayProvider, appStateProvider,
                        deviceStorageProvider));
        interjectionSchedulerProvider = DoubleCheck.provider(
                SettingsFactory.create(
                        builder.settingsModule, contextProvider, interjectionControllerProvider));
        // PushOpener uses the same overlay and router instances as the deep-link listener, because
        // all of them come from cached providers.
        pushMessageHandlerProvider = DoubleCheck.provider(OverlayControllerFactory.create(
                builder.overlayModule, webViewConfigProvider, apiControllerProvider, deviceStorageProvider,
                interjectionOverlayProvider));
        // PushHandler from sceneModule also takes the PushOpener and the IntercomManager. It is
        // later placed into the intent routing map's owner.
        pushControllerProvider = DoubleCheck.provider(ControllerFactory.create(
                builder.sceneModule, contextProvider, activityProvider, appStateProvider,
                pushMessageHandlerProvider, navigationControllerProvider));
        // GoogleApiClient is created from the context once. The GoogleApiHandler below and,
        // through it, the LocationTracker share that client.
        googleApiClientProvider = DoubleCheck.provider(
                GoogleApiClientProvider.create(builder.googleApiModule, contextProvider));
        locationControllerProvider = DoubleCheck.provider(ApiClientFactory.create(
                builder.googleApiModule, googleApiClientProvider, lifecycleControllerProvider));
        // SharedPreferencesStore is read from componentModule.getActionController(). It feeds the
        // permission checker and the CalraVik controller.
        appConfigProvider = new AppConfigProvider(builder.componentModule);
        // The permission group is built from permissionModule. The checker, the store and the
        // activity holder all feed the PermissionController, and the checker is shared with the
        // store.
        permissionRequesterProvider = DoubleCheck.provider(ActivityControllerFactory3.create(
                builder.permissionModule, activityProvider, appConfigProvider));
        permissionStoreProvider = DoubleCheck.provider(ApplicationBindingFactory.create(
                builder.permissionModule, applicationProvider, permissionRequesterProvider));
        permissionDialogProvider = DoubleCheck.provider(
                ActivityHolderFactory.create(builder.permissionModule, activityProvider));
        permissionControllerProvider = DoubleCheck.provider(ControllerBindingFactory.create(
                builder.permissionModule, permissionRequesterProvider, permissionStoreProvider,
                permissionDialogProvider, activityLifecycleControllerProvider));
        // LocationTracker joins the Google API handler, the router and the PermissionController,
        // so location requests use the same permission controller as the rest of the app.
        geolocationControllerProvider = DoubleCheck.provider(
                SessionFactory.create(builder.sessionModule,
                        locationControllerProvider, apiControllerProvider, permissionControllerProvider));
        // PushRegistrar takes six providers, including the server logger and the session store.
        pushRegistrationProvider = DoubleCheck.provider(ScreenFactory.create(
                builder.screenModule, contextProvider, serverLoggerProvider, activityProvider,
                apiControllerProvider, connectivityControllerProvider, navigationControllerProvider));
        // requestModule supplies the ConnectionPool, the RequestPlaceholder and the
        // RequestExecutor. Together with the CookieJar and WebViewCookies from componentModule and
        // the registry, they form the executor's six inputs.
        httpCacheProvider = DoubleCheck.provider(ServiceFactory.create(builder.requestModule));
        httpClientProvider = new HttpClientProvider(builder.componentModule);
        settingsControllerProvider = new SettingsControllerProvider(builder.componentModule);
        httpConfigProvider = DoubleCheck.provider(RequestCacheFactory.create(builder.requestModule));
        httpRequestManagerProvider = DoubleCheck.provider(RequestFactory.create(
                builder.requestModule, httpCacheProvider, httpClientProvider, webViewManagerProvider,
                settingsControllerProvider, httpConfigProvider));
        // Unscoped, so a FragmentManager is looked up through the factory each time a dependent is
        // constructed.
        fragmentManagerProvider = FragmentManagerFactory.create(builder.fragmentManagerModule, activityProvider);
        // InputMethodManager is cached and obtained from the cached Activity. The KeyboardHandler
        // built next uses that same manager.
        inputMethodManagerProvider = DoubleCheck.provider(InputMethodManagerFactory.create(activityProvider));
        keyboardControllerProvider = DoubleCheck.provider(
                InputControllerFactory.create(activityProvider, inputMethodManagerProvider));
        // TabParamsFactory comes from a no-argument factory singleton and is then cached once more
        // by DoubleCheck.
        uiStateProvider = DoubleCheck.provider(PageFactoryProvider.getInstance());
        // The menu bar ActivityHolder and MenuBarManager come from webViewFactoryModule. The
        // manager is shared by the navigation stack and the tab controller.
        toolbarViewProvider = DoubleCheck.provider(
                ActivityControllerFactory2.create(builder.webViewFactoryModule, activityProvider));
        toolbarControllerProvider = DoubleCheck.provider(
                LayerControllerFactory.create(builder.webViewFactoryModule, toolbarViewProvider));
        // NavigationStackFactory needs seven providers. Any change to one of its inputs' scope
        // affects every tab that uses it.
        uiRendererProvider = DoubleCheck.provider(PageViewControllerFactory.create(activityProvider, uiStateProvider,
                keyboardControllerProvider, webViewFactoryProvider, webViewManagerProvider,
                webViewClientHandlerProvider, toolbarControllerProvider));
        // TabControllerApi joins the navigation stack with the keyboard, the toolbar and the event
        // broadcaster. Many later bindings, including every command handler, receive this one
        // cached instance.
        uiControllerProvider = DoubleCheck.provider(ViewControllerFactory.create(
                builder.webViewFactoryModule, lifecycleControllerProvider, activityProvider, keyboardControllerProvider,
                webViewConfigProvider, uiRendererProvider, uiStateProvider, toolbarControllerProvider));
        // AnimationHelper from fragmentManagerModule is shared by the scanner view and the
        // PageFragment subcomponent.
        pageFragmentFactoryProvider = DoubleCheck.provider(
                ActivityHelperFactory.create(builder.fragmentManagerModule, activityProvider));
        // The drawer presenter is built from networkModule and the registry. The
        // DrawerWebViewManager built next reuses that presenter together with the page router.
        backgroundMenuViewProvider = DoubleCheck.provider(BackgroundMenuViewFactory.create(
                builder.networkModule, webViewManagerProvider));
        backgroundMenuControllerProvider = DoubleCheck.provider(
                BackgroundMenuPresenterFactory.create(builder.networkModule,
                        backgroundMenuViewProvider, webViewManagerProvider, webViewClientHandlerProvider,
                        activityProvider));
        // BarcodeFormatsFactory.create() is passed inline rather than stored in a field, so no
        // other binding here shares that provider object. The ScannerView needs eleven inputs in
        // total.
        pageControllerProvider = DoubleCheck.provider(ControllerFactory2.create(builder.fragmentManagerModule,
                activityProvider, fragmentManagerProvider, permissionControllerProvider, webViewFactoryProvider,
                webViewManagerProvider, webViewClientHandlerProvider, uiControllerProvider,
                pageFragmentFactoryProvider, backgroundMenuControllerProvider, BarcodeFormatsFactory.create()));
        // JsCallDispatcher has only the router as input. It is used by the controller hub.
        webViewRequestHandlerProvider = DoubleCheck.provider(
                WebViewBridgeFactory2.create(apiControllerProvider));
        mediaControllerProvider = DoubleCheck.provider(ControllerMFactory.create(
                builder.presentationModule, webViewConfigProvider, lifecycleControllerProvider));
        // PermissionUtils from permissionModule has no other inputs. It is shared by the web view
        // factory and the server command factory.
        permissionRationaleProvider = DoubleCheck.provider(
                DefaultControllerFactory.create(builder.permissionModule));
        scriptControllerProvider = DoubleCheck.provider(
                StartupFactory.create(builder.startupModule));
        browserControllerProvider = DoubleCheck.provider(
                ActivityBridgeFactory.create(builder.browserModule, activityProvider));
        // The web view factory pulls eleven providers, among them WebViewCookies, the permission
        // controller and the command helper. Handlers 17.0 and 18.0 receive this cached instance.
        webViewJsInterfaceProvider = DoubleCheck.provider(WebViewFactory.create(contextProvider,
                settingsControllerProvider, permissionControllerProvider, permissionRationaleProvider,
                uiControllerProvider, commandHandlerHelperProvider, activityLifecycleControllerProvider,
                lifecycleControllerProvider, scriptControllerProvider, browserControllerProvider,
                jsonParserProvider));
        // EventListener is built over the BufferedEventBroadcaster. BranchSession is then built
        // over that listener together with the context.
        webViewConfigCacheProvider = DoubleCheck.provider(WebViewBridgeFactory.create(
                builder.webViewModule, webViewConfigLoaderProvider));
        interjectionConfigControllerProvider = DoubleCheck.provider(
                WebViewBridgeFactory3.create(contextProvider, webViewConfigCacheProvider));
        // The hub is not cached here. Each activity injection creates a new ControllerHub, even
        // though most of its parts are shared.
        mainControllerProvider = new ControllerHubProvider();
        introSliderProvider = DoubleCheck.provider(
                IntroSliderFactory.create(builder.cacheModule));
        // IntroSliderCallback is derived from the cached DrawerWebViewManager, so the onboarding
        // menu drives the same drawer as the activity.
        onboardingMenuControllerProvider = DoubleCheck.provider(
                BackgroundMenuControllerFactory.create(builder.networkModule,
                        backgroundMenuControllerProvider));
        // AppVersionHelper and TrackingDispatcher are read from componentModule on each get().
        // Neither of them is cached here.
        dialogControllerProvider = new DialogControllerProvider(builder.componentModule);
        trackingControllerProvider = new TrackingControllerProvider(builder.componentModule);
        // IntroSliderPresenter is built from seven providers and injected into the activity and
        // into handlers 14.0 and later.
        onboardingControllerProvider = DoubleCheck.provider(IntroSliderControllerFactory.create(contextProvider,
                introSliderProvider, onboardingMenuControllerProvider, connectivityControllerProvider,
                dialogControllerProvider, trackingControllerProvider, gsonProvider));
        // FacebookLoginHandler and AmazonAuthController are each built from the Activity or the
        // event broadcaster plus the result registry. Both are injected into the activity and into
        // handlers 15.0 and later.
        scannerSettingsProvider = DoubleCheck.provider(
                ActionHandlerFactory.create(webViewConfigProvider, lifecycleControllerProvider));
        cameraHelperProvider = DoubleCheck.provider(
                ActivityControllerFactory.create(activityProvider, lifecycleControllerProvider));
        appLifecycleObserverProvider = new AppLifecycleObserverProvider(builder.componentModule);
        // ForegroundTracker combines ApplicationComponents from componentModule with the shared
        // EventBroadcaster.
        foregroundTrackerProvider = DoubleCheck.provider(
                ForegroundTrackerFactory.create(appLifecycleObserverProvider, webViewConfigProvider));
        // CalraVikController is created from geofencingModule and four providers. The push
        // listener and the PlotController are both derived from this single instance.
        calraVikControllerProvider = DoubleCheck.provider(
                CalraVikFactory.create(builder.geofencingModule,
                        activityProvider, jsonParserProvider, appConfigProvider, webViewConfigLoaderProvider));
        pushServiceProvider = DoubleCheck.provider(GeofencingBridgeFactory.create(
                builder.geofencingModule, calraVikControllerProvider));
        // Capacity 1 matches the one "calraVik" entry. Push intents can only be routed to
        // listeners registered in this map.
        pushServiceProviderMapProvider = MapProviderFactory.<String, PushIntentListener>builder(1).put("calraVik", pushServiceProvider).build();
        pushServiceMapProvider = MapFactory.create(pushServiceProviderMapProvider);
        // IntentHandler receives the PushHandler and the instance map. Each time this handler is
        // first created, the map resolves the listener it contains.
        pushServiceRegistryProvider = DoubleCheck.provider(
                ControllerMapFactory.create(builder.controllerModule,
                        pushControllerProvider, pushServiceMapProvider));
        // Fourteen providers are passed in, and the order must match the parameters of
        // SGActivityMembersInjector.create. Because mainControllerProvider is unscoped, each
        // injected activity receives its own ControllerHub.
        sgActivityAbstractMembersInjector = SGActivityMembersInjector.create(
                dispatchingAndroidInjectorProvider, mainControllerProvider, interjectionConfigControllerProvider,
                onboardingControllerProvider, trackingControllerProvider, scannerSettingsProvider,
                cameraHelperProvider, lifecycleControllerProvider, foregroundTrackerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, permissionControllerProvider,
                pushServiceRegistryProvider);
        // PageBridge is read from componentModule.getTaskHandler() on every get(). Every command
        // handler version receives it.
        commandResponderProvider = new CommandResponderProvider(builder.componentModule);
        // Versions 1.0 through 4.0 take the same six providers. Each later version takes these six
        // first, in the same order, followed by more.
        handler1_0Injector = SGCommandHandler_1_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        // The factory fills every handler it creates through handler1_0Injector. There is no
        // DoubleCheck here, so any reuse of handler instances is up to the factory itself.
        handler1_0Provider = SGCommandHandler_1_0_Factory.create(handler1_0Injector);
        // An unchecked raw double cast that lets the version-specific provider be stored under the
        // common SGCommandHandler type in the version map.
        handler1_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler1_0Provider;
        handler1_1Injector = SGCommandHandler_1_1_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler1_1Provider = SGCommandHandler_1_1_Factory.create(handler1_1Injector);
        handler1_1AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler1_1Provider;
        handler1_2Injector = SGCommandHandler_1_2_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler1_2Provider = SGCommandHandler_1_2_Factory.create(handler1_2Injector);
        handler1_2AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler1_2Provider;
        handler2_0Injector = SGCommandHandler_2_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler2_0Provider = SGCommandHandler_2_0_Factory.create(handler2_0Injector);
        handler2_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler2_0Provider;
        handler3_0Injector = SGCommandHandler_3_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler3_0Provider = SGCommandHandler_3_0_Factory.create(handler3_0Injector);
        handler3_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler3_0Provider;
        handler4_0Injector = SGCommandHandler_4_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler4_0Provider = SGCommandHandler_4_0_Factory.create(handler4_0Injector);
        handler4_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler4_0Provider;
        // Versions 5.0 and 6.0 add the TrackingDispatcher as a seventh provider.
        handler5_0Injector = SGCommandHandler_5_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider);
        handler5_0Provider = SGCommandHandler_5_0_Factory.create(handler5_0Injector);
        handler5_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler5_0Provider;
        handler6_0Injector = SGCommandHandler_6_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider);
        handler6_0Provider = SGCommandHandler_6_0_Factory.create(handler6_0Injector);
        handler6_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler6_0Provider;
        // Created just before handler 7.0, which is the first binding that needs it.
        serverCommandFactoryProvider = DoubleCheck.provider(
                ServerCommandFactoryFactory.create(builder.commandFactoryModule,
                        apiControllerProvider, permissionControllerProvider, permissionRationaleProvider));
        // Version 7.0 adds the server command factory and the PermissionController, for nine
        // providers in total.
        handler7_0Injector = SGCommandHandler_7_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider);
        handler7_0Provider = SGCommandHandler_7_0_Factory.create(handler7_0Injector);
        handler7_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler7_0Provider;
        // Created right before handler 8.0, which adds it as the tenth provider.
        loggerProvider = new LoggerProvider(builder.componentModule);
        handler8_0Injector = SGCommandHandler_8_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider);
        handler8_0Provider = SGCommandHandler_8_0_Factory.create(handler8_0Injector);
        handler8_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler8_0Provider;
        // Versions 9.0 through 13.0 add the EventPipeline as an eleventh provider. That pipeline
        // is the one built over the delegate early in the constructor.
        handler9_0Injector = SGCommandHandler_9_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider);
        handler9_0Provider = SGCommandHandler_9_0_Factory.create(handler9_0Injector);
        handler9_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler9_0Provider;
        handler10_0Injector = SGCommandHandler_10_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider);
        handler10_0Provider = SGCommandHandler_10_0_Factory.create(handler10_0Injector);
        handler10_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler10_0Provider;
        handler11_0Injector = SGCommandHandler_11_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider);
        handler11_0Provider = SGCommandHandler_11_0_Factory.create(handler11_0Injector);
        handler11_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler11_0Provider;
        handler12_0Injector = SGCommandHandler_12_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider);
        handler12_0Provider = SGCommandHandler_12_0_Factory.create(handler12_0Injector);
        handler12_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler12_0Provider;
        handler13_0Injector = SGCommandHandler_13_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider);
        handler13_0Provider = SGCommandHandler_13_0_Factory.create(handler13_0Injector);
        handler13_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler13_0Provider;
        // Version 14.0 adds the intro slider presenter and WebViewCookies, for thirteen providers.
        handler14_0Injector = SGCommandHandler_14_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider);
        handler14_0Provider = SGCommandHandler_14_0_Factory.create(handler14_0Injector);
        handler14_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler14_0Provider;
        // Both camera-related bindings are created here because handler 15.0 is their first
        // consumer.
        barcodeScannerProvider = DoubleCheck.provider(
                ContextControllerFactory.create(contextProvider, cameraHelperProvider, webViewConfigProvider));
        cameraControllerProvider = DoubleCheck.provider(ContextHelperFactory.create(contextProvider,
                cameraHelperProvider, barcodeScannerProvider, webViewConfigProvider));
        // Versions 15.0 and 16.0 add six more: BranchSession, the login handler, both
        // camera-related bindings, the Activity and the Context, for nineteen providers.
        handler15_0Injector = SGCommandHandler_15_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider, interjectionConfigControllerProvider,
                scannerSettingsProvider, barcodeScannerProvider, cameraControllerProvider, activityProvider,
                contextProvider);
        handler15_0Provider = SGCommandHandler_15_0_Factory.create(handler15_0Injector);
        handler15_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler15_0Provider;
        handler16_0Injector = SGCommandHandler_16_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider, interjectionConfigControllerProvider,
                scannerSettingsProvider, barcodeScannerProvider, cameraControllerProvider, activityProvider,
                contextProvider);
        handler16_0Provider = SGCommandHandler_16_0_Factory.create(handler16_0Injector);
        handler16_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler16_0Provider;
        // Version 17.0 adds the web view factory and BrightnessController, for twenty-one
        // providers.
        handler17_0Injector = SGCommandHandler_17_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider, interjectionConfigControllerProvider,
                scannerSettingsProvider, barcodeScannerProvider, cameraControllerProvider, activityProvider,
                contextProvider, webViewJsInterfaceProvider, browserControllerProvider);
        handler17_0Provider = SGCommandHandler_17_0_Factory.create(handler17_0Injector);
        handler17_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler17_0Provider;
        // Created just before the only handler that uses it.
        calraVikHandlerProvider = DoubleCheck.provider(GeofencingProviderFactory.create(
                builder.geofencingModule, calraVikControllerProvider));
        // Version 18.0 adds the server logger and the PlotController, for twenty-three providers.
        handler18_0Injector = SGCommandHandler_18_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider, interjectionConfigControllerProvider,
                scannerSettingsProvider, barcodeScannerProvider, cameraControllerProvider, activityProvider,
                contextProvider, webViewJsInterfaceProvider, browserControllerProvider, serverLoggerProvider,
                calraVikHandlerProvider);
        handler18_0Provider = SGCommandHandler_18_0_Factory.create(handler18_0Injector);
        handler18_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler18_0Provider;
        // Command handlers keyed by the protocol version they serve
        commandHandlerMapProvider = MapProviderFactory.<String, SGCommandHandler>builder(20).put("1.0", handler1_0AsBaseProvider)
                .put("1.1", handler1_1AsBaseProvider).put("1.2", handler1_2AsBaseProvider)
                .put("2.0", handler2_0AsBaseProvider).put("3.0", handler3_0AsBaseProvider)
                .put("4.0", handler4_0AsBaseProvider).put("5.0", handler5_0AsBaseProvider)
                .put("6.0", handler6_0AsBaseProvider).put("7.0", handler7_0AsBaseProvider)
                .put("8.0", handler8_0AsBaseProvider).put("9.0", handler9_0AsBaseProvider)
                .put("10.0", handler10_0AsBaseProvider).put("11.0", handler11_0AsBaseProvider)
                .put("12.0", handler12_0AsBaseProvider).put("13.0", handler13_0AsBaseProvider)
                .put("14.0", handler14_0AsBaseProvider).put("15.0", handler15_0AsBaseProvider)
                .put("16.0", handler16_0AsBaseProvider).put("17.0", handler17_0AsBaseProvider)
                .put("18.0", handler18_0AsBaseProvider).build();
        commandHandlerFactoryProvider = ProvideCommandHandlerFactoryFactory.create(commandHandlerMapProvider);
    }

    /**
     * Returns an empty Builder. Its module fields are public and are assigned directly before the
     * Builder is passed to the constructor; the Builder has no build method.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(SGActivityAbstract activity) {
        sgActivityAbstractMembersInjector.injectMembers(activity);
    }

    @Override
    public final SGCommandHandlerFactory getCommandHandlerFactory() {
        // Each call builds a new SGCommandHandlerFactory. The map passed to it holds providers for
        // the keys "1.0", "1.1", "1.2" and "2.0" through "18.0", so a handler is created only when
        // a provider is asked. Keys are compared as exact strings, so "18" does not match "18.0".
        return ProvideCommandHandlerFactoryFactory.provideCommandHandlerFactory(commandHandlerMapProvider.get());
    }

    /**
     * Injects PageFragment instances using the parent's cached bindings. It has no bindings of its
     * own beyond its members injector.
     */
    private final class PageFragmentSubcomponentImpl implements PageFragmentSubcomponent {
        private MembersInjector<PageFragment> pageFragmentMembersInjector;

        /**
         * The byte argument is ignored. This overload only forwards to the private constructor.
         */
        PageFragmentSubcomponentImpl(PageFragmentSubcomponentBuilder subcomponentBuilder, byte ignored) {
            this(subcomponentBuilder);
        }

        @Override
        public final void inject(PageFragment fragment) {
            // Uses the parent's cached Activity, ScannerView, server logger and AnimationHelper,
            // so a fragment shares those instances with its activity.
            pageFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * The seeded PageFragment is not read here. Only the four parent providers reached through
         * DaggerApplicationComponent.this are used.
         */
        private PageFragmentSubcomponentImpl(PageFragmentSubcomponentBuilder subcomponentBuilder) {
            assert subcomponentBuilder != null;
            pageFragmentMembersInjector = PageFragment_MembersInjector.create(
                    DaggerApplicationComponent.this.activityProvider,
                    DaggerApplicationComponent.this.pageControllerProvider,
                    DaggerApplicationComponent.this.serverLoggerProvider,
                    DaggerApplicationComponent.this.pageFragmentFactoryProvider);
        }
    }

    /**
     * Holds the fragment passed to seedInstance until build() runs. A new builder is created for
     * each injection request.
     */
    private final class PageFragmentSubcomponentBuilder extends PageFragmentSubcomponent.Builder {
        private PageFragment pageFragment;

        private PageFragmentSubcomponentBuilder() {}

        PageFragmentSubcomponentBuilder(byte ignored) {
            this();
        }

        @Override
        public final AndroidInjector<PageFragment> build() {
            // build() requires a prior seedInstance call. Without one it throws
            // IllegalStateException whose message names PageFragment's canonical class name.
            if (pageFragment == null) {
                throw new IllegalStateException(
                        PageFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new PageFragmentSubcomponentImpl(this, (byte) 0);
        }

        @Override
        public final void seedInstance(PageFragment instance) {
            // A null instance throws NullPointerException before the field is assigned, so an
            // earlier seed, if any, is kept.
            pageFragment = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Reads the LogTarget from AppComponent.getLogger() on every get() and caches nothing. A null
     * return throws NullPointerException with the shown message. If componentModule is null, the
     * getter call itself throws.
     */
    private static final class LoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (LogTarget) Preconditions.checkNotNull(
                    appComponent.getLogger(), "Cannot return null from a non-@Nullable component method");
        }

        LoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Same pattern for the PageBridge returned by getTaskHandler(). Every command handler version
     * depends on it.
     */
    private static final class CommandResponderProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (PageBridge) Preconditions.checkNotNull(
                    appComponent.getTaskHandler(), "Cannot return null from a non-@Nullable component method");
        }

        CommandResponderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the ApplicationComponents given by getConfigStore(). The ForegroundTracker is its
     * only consumer here.
     */
    private static final class AppLifecycleObserverProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (ApplicationComponents) Preconditions.checkNotNull(
                    appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
        }

        AppLifecycleObserverProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the TrackingDispatcher given by getDeviceController(). It is consumed by the intro
     * slider presenter, the activity injector and handlers 5.0 and later.
     */
    private static final class TrackingControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (TrackingDispatcher) Preconditions.checkNotNull(
                    appComponent.getDeviceController(), "Cannot return null from a non-@Nullable component method");
        }

        TrackingControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the AppVersionHelper given by getDialogController(). It feeds the intro slider
     * presenter.
     */
    private static final class DialogControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (AppVersionHelper) Preconditions.checkNotNull(
                    appComponent.getDialogController(), "Cannot return null from a non-@Nullable component method");
        }

        DialogControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the WebViewCookies given by getGestureController(). It feeds the RequestExecutor,
     * the web view factory and handlers 14.0 and later.
     */
    private static final class SettingsControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (WebViewCookies) Preconditions.checkNotNull(
                    appComponent.getGestureController(), "Cannot return null from a non-@Nullable component method");
        }

        SettingsControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the CookieJar given by getScheduler(). Its only consumer here is the
     * RequestExecutor.
     */
    private static final class HttpClientProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (CookieJar) Preconditions.checkNotNull(appComponent.getScheduler(),
                    "Cannot return null from a non-@Nullable component method");
        }

        HttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the SharedPreferencesStore given by getActionController(). It feeds the permission
     * checker and the CalraVik controller.
     */
    private static final class AppConfigProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (SharedPreferencesStore) Preconditions.checkNotNull(
                    appComponent.getActionController(), "Cannot return null from a non-@Nullable component method");
        }

        AppConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the NotificationCenter given by getViewController(). It is used to build the
     * MonitorRegistry.
     */
    private static final class DeviceInfoProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (NotificationCenter) Preconditions.checkNotNull(
                    appComponent.getViewController(), "Cannot return null from a non-@Nullable component method");
        }

        DeviceInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the CacheEngine given by getCacheStore(). It feeds the router, the PageRequester and
     * WebStorageAccess.
     */
    private static final class CacheManagerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (CacheEngine) Preconditions.checkNotNull(
                    appComponent.getCacheStore(), "Cannot return null from a non-@Nullable component method");
        }

        CacheManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the ResourceResolver given by getResourceStore(). It feeds the error dialog target,
     * the deep-link listener and the push opener.
     */
    private static final class DeviceStorageProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (ResourceResolver) Preconditions.checkNotNull(
                    appComponent.getResourceStore(), "Cannot return null from a non-@Nullable component method");
        }

        DeviceStorageProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the ServerLogEmitter given by getLogWriter(). It feeds the request callbacks, the
     * command helper, the dispatcher, the push registrar, PageFragment injection and handler 18.0.
     */
    private static final class ServerLoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (ServerLogEmitter) Preconditions.checkNotNull(
                    appComponent.getLogWriter(), "Cannot return null from a non-@Nullable component method");
        }

        ServerLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the TimeLogEmitter given by getLogSink(). It feeds the request callbacks and the
     * timer field of every ControllerHub.
     */
    private static final class TimeLoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (TimeLogEmitter) Preconditions.checkNotNull(
                    appComponent.getLogSink(), "Cannot return null from a non-@Nullable component method");
        }

        TimeLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the SessionStore given by getEventController(). It feeds the dispatcher, the router,
     * the push registrar and the intro slider presenter.
     */
    private static final class ConnectivityControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (SessionStore) Preconditions.checkNotNull(
                    appComponent.getEventController(), "Cannot return null from a non-@Nullable component method");
        }

        ConnectivityControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the ActivityResultRegistry given by getBridgeController(). It is one of the most
     * widely used inputs, reaching the ActivityHelper, the web view bindings, the permission and
     * camera bindings and the activity injector.
     */
    private static final class LifecycleControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (ActivityResultRegistry) Preconditions.checkNotNull(
                    appComponent.getBridgeController(), "Cannot return null from a non-@Nullable component method");
        }

        LifecycleControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the HttpClientProvider given by getLayoutController(). Its only consumer here is the
     * ApiConnection.
     */
    private static final class PreferencesControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.http.HttpClientProvider) Preconditions.checkNotNull(
                    appComponent.getLayoutController(), "Cannot return null from a non-@Nullable component method");
        }

        PreferencesControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the Context given by getContext() each time. Bindings that are cached keep the
     * Context they received when they were first created.
     */
    private static final class ContextProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (Context) Preconditions.checkNotNull(appComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Returns the Application given by getApplication(). It feeds the IntercomManager and the
     * permission store.
     */
    private static final class ApplicationProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (Application) Preconditions.checkNotNull(appComponent.getApplication(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /** Builds the activity's controller hub and fills it from the graph. */
    private final class ControllerHubProvider implements Provider<ControllerHub> {
        @Override
        public ControllerHub get() {
            // Each call builds a new hub. Every value assigned below comes from a DoubleCheck
            // provider, and is therefore shared across hubs, except activityResultRegistry and
            // timer, which are fetched from componentModule again. The first call therefore
            // creates much of the graph at once.
            final ControllerHub hub = new ControllerHub();
            hub.intercomManager = navigationControllerProvider.get();
            hub.eventBroadcaster = webViewConfigProvider.get();
            hub.lifecycleListener = webViewConfigLoaderProvider.get();
            hub.pageRequester = dataStoreProvider.get();
            hub.webViewRegistry = webViewManagerProvider.get();
            hub.webViewCacheListener = cookieControllerProvider.get();
            hub.pageLoader = webViewClientHandlerProvider.get();
            hub.viewPreloader = webViewFactoryProvider.get();
            hub.vibrationController = vibrationControllerProvider.get();
            hub.webStorage = webViewCacheProvider.get();
            hub.resourceMonitors = appInfoControllerProvider.get();
            hub.listenerRegistry = appStateProvider.get();
            hub.interjectionOverlay = interjectionOverlayProvider.get();
            hub.deepLinks = interjectionControllerProvider.get();
            hub.registry = interjectionSchedulerProvider.get();
            hub.notificationResponder = pushMessageHandlerProvider.get();
            hub.pushHandler = pushControllerProvider.get();
            hub.googleApiHandler = locationControllerProvider.get();
            hub.locationTracker = geolocationControllerProvider.get();
            // Reads the field after the constructor replaced the delegate, so this is the
            // DoubleCheck router and not the DelegateFactory.
            hub.nativeCommandHandler = apiControllerProvider.get();
            hub.pushRegistrar = pushRegistrationProvider.get();
            hub.requestExecutor = httpRequestManagerProvider.get();
            // Getting the ScannerView also creates its eleven inputs if they do not exist yet,
            // including the permission controller, the tab controller and the drawer manager.
            hub.scannerView = pageControllerProvider.get();
            hub.jsCallDispatcher = webViewRequestHandlerProvider.get();
            hub.resourceMonitor = requestQueueProvider.get();
            hub.drawerWebViewManager = backgroundMenuControllerProvider.get();
            hub.identityBridge = mediaControllerProvider.get();
            hub.activityResultRegistry = lifecycleControllerProvider.get();
            hub.activityHelper = activityLifecycleControllerProvider.get();
            hub.webViewFactory = webViewJsInterfaceProvider.get();
            hub.commandHandlerHelper = commandHandlerHelperProvider.get();
            hub.timer = timeLoggerProvider.get();
            return hub;
        }
    }

    /**
     * A plain holder of module instances with public fields and no setters. The constructor reads
     * these fields and fills in seven of them with defaults.
     */
    public static final class Builder {
        /**
         * Backs every provider class that reads an AppComponent getter. It has no default; if it
         * stays null, those providers throw NullPointerException on their first get().
         */
        public AppComponent componentModule;
        /**
         * The ActivityHolder that supplies the Activity cached for this component.
         */
        public ActivityHolder cryptoModule;
        public InterjectionOverlayHolder inputModule;
        public IntroSliderModule cacheModule;
        public BackgroundMenuModule networkModule;
        public WebViewModule2 webViewFactoryModule;
        public ActivityModule fragmentManagerModule;
        public ApplicationModule applicationModule;
        public ApiModule apiModule;
        public CommandFactoryModule commandFactoryModule;
        public ControllerFactoryModule controllerFactoryModule;
        public ControllerModule controllerModule;
        public EngineModule engineModule;
        public GeofencingModule geofencingModule;
        public GoogleApiModule googleApiModule;
        public GsonModule gsonModule;
        public HelperModule helperModule;
        public OverlayModule overlayModule;
        public PresentationModule presentationModule;
        public RequestModule requestModule;
        public SceneModule sceneModule;
        public ScreenModule screenModule;
        public ServiceModule serviceModule;
        public SessionModule sessionModule;
        public SettingsModule settingsModule;
        public StartupModule startupModule;
        public VibratorModule vibratorModule;
        public WebViewModule webViewModule;
        public StorageModule storageModule;
        public NavigationModule navigationModule;
        public LifecycleModule lifecycleModule;
        public BridgeModule bridgeModule;
        public JavascriptModule javascriptModule;
        public ClientModule clientModule;
        public LayoutModule layoutModule;
        /**
         * This field and the six after it are the only modules that receive defaults when left
         * null, and the constructor assigns those defaults back into these fields.
         */
        public ActivityModule2 browserModule;
        public CacheModule webViewCacheModule;
        public ControllerModule2 permissionModule;
        public PlaceholderModule cookieModule;
        public WebViewModule3 webViewPresenterModule;
        public WebViewModule4 webViewManagerModule;
        public WebViewModule5 interjectionModule;

        /**
         * The byte argument is ignored. builder() uses this overload to reach the private
         * constructor.
         */
        Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
