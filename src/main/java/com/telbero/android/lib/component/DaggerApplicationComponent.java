package com.telbero.android.lib.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.lib.factory.ActivityModule;
import com.telbero.android.lib.di.module.activity.ActivityModule_ProvideActivityFactory;
import com.telbero.android.lib.di.module.command.ProvideCommandHandlerFactoryFactory;
import com.telbero.android.lib.di.module.command.ProvideCommandHandlerHelperFactory;
import com.telbero.android.lib.di.module.common.ProvideActivityLifecycleControllerFactory;
import com.telbero.android.lib.di.module.common.ProvideForegroundTrackerFactory;
import com.telbero.android.lib.di.module.main.AppInfoModule;
import com.telbero.android.lib.di.module.main.AppInfoModule_ProvideAppInfoControllerFactory;
import com.telbero.android.lib.di.module.main.AppStateModule;
import com.telbero.android.lib.di.module.main.AppStateModule_ProvideAppStateFactory;
import com.telbero.android.lib.factory.BackgroundMenuModule;
import com.telbero.android.lib.di.module.main.BackgroundMenuModule_ProvideBackgroundMenuControllerFactory;
import com.telbero.android.lib.di.module.main.BackgroundMenuModule_ProvideBackgroundMenuViewFactory;
import com.telbero.android.lib.di.module.main.BackgroundMenuModule_ProvideOnboardingMenuControllerFactory;
import com.telbero.android.lib.di.module.main.BrowserModule;
import com.telbero.android.lib.di.module.main.BrowserModule_ProvideBrowserControllerFactory;
import com.telbero.android.lib.di.module.main.CookieModule;
import com.telbero.android.lib.di.module.main.CookieModule_ProvideCookieControllerFactory;
import com.telbero.android.lib.di.module.main.DataStoreModule;
import com.telbero.android.lib.di.module.main.DataStoreModule_ProvideDataStoreFactory;
import com.telbero.android.lib.di.module.main.EndpointModule;
import com.telbero.android.lib.di.module.main.EndpointModule_ProvideEndpointFactory;
import com.telbero.android.lib.di.module.main.GeolocationModule;
import com.telbero.android.lib.di.module.main.GeolocationModule_ProvideGeolocationControllerFactory;
import com.telbero.android.lib.factory.GsonModule;
import com.telbero.android.lib.di.module.main.GsonModule_ProvideGsonFactory;
import com.telbero.android.lib.di.module.main.GsonModule_ProvideJsonParserFactory;
import com.telbero.android.lib.di.module.main.HttpModule;
import com.telbero.android.lib.di.module.main.HttpModule_ProvideHttpCacheFactory;
import com.telbero.android.lib.di.module.main.HttpModule_ProvideHttpConfigFactory;
import com.telbero.android.lib.di.module.main.HttpModule_ProvideHttpRequestManagerFactory;
import com.telbero.android.lib.di.module.main.InterjectionModule;
import com.telbero.android.lib.di.module.main.InterjectionModule_ProvideInterjectionControllerFactory;
import com.telbero.android.lib.di.module.main.InterjectionOverlayModule;
import com.telbero.android.lib.di.module.main.InterjectionOverlayModule_ProvideInterjectionOverlayFactory;
import com.telbero.android.lib.di.module.main.InterjectionSchedulerModule;
import com.telbero.android.lib.di.module.main.InterjectionSchedulerModule_ProvideInterjectionSchedulerFactory;
import com.telbero.android.lib.factory.IntroSliderModule;
import com.telbero.android.lib.di.module.main.IntroSliderModule_ProvideIntroSliderFactory;
import com.telbero.android.lib.di.module.main.LocationModule;
import com.telbero.android.lib.di.module.main.LocationModule_ProvideGoogleApiClientFactory;
import com.telbero.android.lib.di.module.main.LocationModule_ProvideLocationControllerFactory;
import com.telbero.android.lib.di.module.main.MediaModule;
import com.telbero.android.lib.di.module.main.MediaModule_ProvideMediaControllerFactory;
import com.telbero.android.lib.di.module.main.NavigationModule;
import com.telbero.android.lib.di.module.main.NavigationModule_ProvideNavigationControllerFactory;
import com.telbero.android.lib.di.module.main.NavigationModule_ProvideNavigationStateFactory;
import com.telbero.android.lib.di.module.main.PageModule;
import com.telbero.android.lib.di.module.main.PageModule_ProvideFragmentManagerFactory;
import com.telbero.android.lib.di.module.main.PageModule_ProvidePageControllerFactory;
import com.telbero.android.lib.di.module.main.PageModule_ProvidePageFragmentFactoryFactory;
import com.telbero.android.lib.di.module.main.PermissionModule;
import com.telbero.android.lib.di.module.main.PermissionModule_ProvidePermissionControllerFactory;
import com.telbero.android.lib.di.module.main.PermissionModule_ProvidePermissionDialogFactory;
import com.telbero.android.lib.di.module.main.PermissionModule_ProvidePermissionRationaleFactory;
import com.telbero.android.lib.di.module.main.PermissionModule_ProvidePermissionRequesterFactory;
import com.telbero.android.lib.di.module.main.PermissionModule_ProvidePermissionStoreFactory;
import com.telbero.android.lib.di.module.main.CalraVikModule;
import com.telbero.android.lib.di.module.main.CalraVikModule_ProvideCalraVikControllerFactory;
import com.telbero.android.lib.di.module.main.CalraVikModule_ProvideCalraVikHandlerFactory;
import com.telbero.android.lib.di.module.main.CalraVikModule_ProvidePushServiceFactory;
import com.telbero.android.lib.di.module.main.ProvideApiConnectionFactory;
import com.telbero.android.lib.di.module.main.ProvideApiControllerFactory;
import com.telbero.android.lib.di.module.main.ProvideApiEngineFactory;
import com.telbero.android.lib.di.module.main.ProvideBarcodeScannerFactory;
import com.telbero.android.lib.di.module.main.ProvideCameraControllerFactory;
import com.telbero.android.lib.di.module.main.ProvideCameraHelperFactory;
import com.telbero.android.lib.di.module.main.ProvideEngineCallbacksFactory;
import com.telbero.android.lib.di.module.main.ProvideInputMethodManagerFactory;
import com.telbero.android.lib.di.module.main.ProvideInterjectionConfigControllerFactory;
import com.telbero.android.lib.di.module.main.ProvideKeyboardControllerFactory;
import com.telbero.android.lib.di.module.main.ProvideOnboardingControllerFactory;
import com.telbero.android.lib.di.module.main.ProvidePageOptionsFactory;
import com.telbero.android.lib.di.module.main.ProvideRequestQueueFactory;
import com.telbero.android.lib.di.module.main.ProvideScannerSettingsFactory;
import com.telbero.android.lib.di.module.main.ProvideSessionHandlerFactory;
import com.telbero.android.lib.di.module.main.ProvideUiRendererFactory;
import com.telbero.android.lib.di.module.main.ProvideUiStateFactory;
import com.telbero.android.lib.di.module.main.ProvideWebViewBridgeFactory;
import com.telbero.android.lib.di.module.main.ProvideWebViewJsInterfaceFactory;
import com.telbero.android.lib.di.module.main.ProvideWebViewRequestHandlerFactory;
import com.telbero.android.lib.di.module.main.PushControllerModule;
import com.telbero.android.lib.di.module.main.PushControllerModule_ProvidePushControllerFactory;
import com.telbero.android.lib.di.module.main.PushMessageModule;
import com.telbero.android.lib.di.module.main.PushMessageModule_ProvidePushMessageHandlerFactory;
import com.telbero.android.lib.di.module.main.PushRegistrationModule;
import com.telbero.android.lib.di.module.main.PushRegistrationModule_ProvidePushRegistrationFactory;
import com.telbero.android.lib.di.module.main.PushServiceModule;
import com.telbero.android.lib.di.module.main.PushServiceModule_ProvidePushServiceRegistryFactory;
import com.telbero.android.lib.di.module.main.ScriptModule;
import com.telbero.android.lib.di.module.main.ScriptModule_ProvideScriptControllerFactory;
import com.telbero.android.lib.di.module.main.ServerCommandModule;
import com.telbero.android.lib.di.module.main.ServerCommandModule_ProvideServerCommandFactoryFactory;
import com.telbero.android.lib.di.module.main.ToolbarModule;
import com.telbero.android.lib.di.module.main.ToolbarModule_ProvideToolbarControllerFactory;
import com.telbero.android.lib.di.module.main.ToolbarModule_ProvideToolbarViewFactory;
import com.telbero.android.lib.di.module.main.ToolbarModule_ProvideUiControllerFactory;
import com.telbero.android.lib.di.module.main.VibrationModule;
import com.telbero.android.lib.di.module.main.VibrationModule_ProvideVibrationControllerFactory;
import com.telbero.android.lib.di.module.main.VibrationModule_ProvideVibratorFactory;
import com.telbero.android.lib.di.module.main.WebViewCacheModule;
import com.telbero.android.lib.di.module.main.WebViewCacheModule_ProvideWebViewCacheFactory;
import com.telbero.android.lib.di.module.main.WebViewClientModule;
import com.telbero.android.lib.di.module.main.WebViewClientModule_ProvideWebViewClientConfigFactory;
import com.telbero.android.lib.di.module.main.WebViewClientModule_ProvideWebViewClientHandlerFactory;
import com.telbero.android.lib.di.module.main.WebViewConfigModule;
import com.telbero.android.lib.di.module.main.WebViewConfigModule_ProvideWebViewConfigCacheFactory;
import com.telbero.android.lib.di.module.main.WebViewConfigModule_ProvideWebViewConfigFactory;
import com.telbero.android.lib.di.module.main.WebViewConfigModule_ProvideWebViewConfigLoaderFactory;
import com.telbero.android.lib.di.module.main.WebViewFactoryModule;
import com.telbero.android.lib.di.module.main.WebViewFactoryModule_ProvideWebViewFactoryFactory;
import com.telbero.android.lib.di.module.main.WebViewManagerModule;
import com.telbero.android.lib.di.module.main.WebViewManagerModule_ProvideWebViewManagerFactory;
import com.telbero.android.lib.di.module.subcomponent.PageFragmentSubcomponent;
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
import com.telbero.android.lib.controller.ForegroundTracker;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.Map;

import javax.inject.Provider;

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

public final class DaggerApplicationComponent implements ActivityInjector {
    private Provider<PageFragmentSubcomponent.Builder> pageFragmentSubcomponentBuilderProvider;
    private Provider<AndroidInjector.Factory<? extends Fragment>> pageFragmentInjectorFactoryProvider;
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>> fragmentInjectorFactoriesProvider;
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
    private Provider<Application> applicationProvider;
    private Provider<com.telbero.android.lib.controller.webview.config.store.WebViewConfig> webViewConfigProvider;
    private Provider<com.telbero.android.lib.controller.navigation.NavigationState> navigationStateProvider;
    private Provider<com.telbero.android.lib.controller.navigation.NavigationController> navigationControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.config.store.WebViewConfigLoader> webViewConfigLoaderProvider;
    private Provider<String> endpointProvider;
    private Provider<Context> contextProvider;
    private Provider<com.telbero.android.lib.controller.preferences.PreferencesController> preferencesControllerProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection> apiConnectionProvider;
    private Provider<Activity> activityProvider;
    private Provider<com.telbero.android.lib.controller.lifecycle.LifecycleController> lifecycleControllerProvider;
    private Provider<com.telbero.android.lib.controller.lifecycle.ActivityLifecycleController> activityLifecycleControllerProvider;
    private Provider<com.telbero.android.lib.controller.connectivity.ConnectivityController> connectivityControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.WebViewManager> webViewManagerProvider;
    private Provider<com.telbero.android.lib.controller.api.ApiController> apiControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.bridge.WebViewBridge> webViewBridgeProvider;
    private Provider<com.telbero.android.lib.controller.cookie.CookieController> cookieControllerProvider;
    private Provider<com.telbero.android.lib.controller.logger.time.core.TimeLogger> timeLoggerProvider;
    private Provider<com.telbero.android.lib.controller.logger.server.core.ServerLogger> serverLoggerProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.engine.EngineCallbacks> engineCallbacksProvider;
    private Provider<com.telbero.android.lib.device.DeviceStorage> deviceStorageProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.session.SessionHandler> sessionHandlerProvider;
    private Provider<com.google.gson.Gson> gsonProvider;
    private Provider<com.telbero.android.lib.controller.parser.JsonParser> jsonParserProvider;
    private Provider<SGCommandHandlerHelper> commandHandlerHelperProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.engine.ApiEngine> apiEngineProvider;
    private Provider<com.telbero.android.lib.core.cache.CacheManager> cacheManagerProvider;
    private Provider<com.telbero.android.lib.controller.queue.RequestQueue> requestQueueProvider;
    private Provider<com.telbero.android.lib.core.data.DataStore> dataStoreProvider;
    private Provider<com.telbero.android.lib.controller.webview.client.WebViewClientConfig> webViewClientConfigProvider;
    private Provider<com.telbero.android.lib.controller.webview.client.WebViewClientHandler> webViewClientHandlerProvider;
    private Provider<com.telbero.android.lib.controller.webview.factory.WebViewFactory> webViewFactoryProvider;
    private Provider<Vibrator> vibratorProvider;
    private Provider<com.telbero.android.lib.controller.vibration.VibrationController> vibrationControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.cache.WebViewCache> webViewCacheProvider;
    private Provider<com.telbero.android.lib.controller.device.DeviceInfo> deviceInfoProvider;
    private Provider<com.telbero.android.lib.controller.appinfo.AppInfoController> appInfoControllerProvider;
    private Provider<com.telbero.android.lib.controller.state.AppState> appStateProvider;
    private Provider<SGInterjectionOverlay> interjectionOverlayProvider;
    private Provider<com.telbero.android.lib.controller.interjection.InterjectionController> interjectionControllerProvider;
    private Provider<com.telbero.android.lib.controller.interjection.schedule.InterjectionScheduler> interjectionSchedulerProvider;
    private Provider<com.telbero.android.lib.controller.push.PushMessageHandler> pushMessageHandlerProvider;
    private Provider<com.telbero.android.lib.controller.push.PushController> pushControllerProvider;
    private Provider<GoogleApiClient> googleApiClientProvider;
    private Provider<com.telbero.android.lib.controller.location.LocationController> locationControllerProvider;
    private Provider<com.telbero.android.lib.controller.config.AppConfig> appConfigProvider;
    private Provider<com.telbero.android.lib.controller.permission.request.PermissionRequester> permissionRequesterProvider;
    private Provider<com.telbero.android.lib.controller.permission.core.PermissionStore> permissionStoreProvider;
    private Provider<com.telbero.android.lib.controller.permission.dialog.PermissionDialog> permissionDialogProvider;
    private Provider<com.telbero.android.lib.controller.permission.handler.PermissionController> permissionControllerProvider;
    private Provider<com.telbero.android.lib.controller.geolocation.GeolocationController> geolocationControllerProvider;
    private Provider<com.telbero.android.lib.controller.push.PushRegistration> pushRegistrationProvider;
    private Provider<b.i> httpCacheProvider;
    private Provider<b.l> httpClientProvider;
    private Provider<com.telbero.android.lib.controller.settings.SettingsController> settingsControllerProvider;
    private Provider<com.telbero.android.lib.core.request.http.HttpConfig> httpConfigProvider;
    private Provider<com.telbero.android.lib.core.request.http.HttpRequestManager> httpRequestManagerProvider;
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider;
    private Provider<com.telbero.android.lib.controller.ui.UiState> uiStateProvider;
    private Provider<com.telbero.android.lib.controller.toolbar.ToolbarView> toolbarViewProvider;
    private Provider<com.telbero.android.lib.controller.toolbar.ToolbarController> toolbarControllerProvider;
    private Provider<com.telbero.android.lib.controller.ui.UiRenderer> uiRendererProvider;
    private Provider<com.telbero.android.lib.controller.ui.UiController> uiControllerProvider;
    private Provider<com.telbero.android.lib.controller.page.PageFragmentFactory> pageFragmentFactoryProvider;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.core.BackgroundMenuView> backgroundMenuViewProvider;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.core.BackgroundMenuController> backgroundMenuControllerProvider;
    private Provider<com.telbero.android.lib.controller.page.PageController> pageControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.request.WebViewRequestHandler> webViewRequestHandlerProvider;
    private Provider<com.telbero.android.lib.controller.media.MediaController> mediaControllerProvider;
    private Provider<com.telbero.android.lib.controller.permission.rationale.PermissionRationale> permissionRationaleProvider;
    private Provider<com.telbero.android.lib.controller.script.ScriptController> scriptControllerProvider;
    private Provider<com.telbero.android.lib.controller.browser.BrowserController> browserControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.WebViewJsInterface> webViewJsInterfaceProvider;
    private MembersInjector<com.telbero.android.lib.controller.MainController> mainControllerMembersInjector;
    private Provider<com.telbero.android.lib.controller.MainController> mainControllerProvider;
    private Provider<com.telbero.android.lib.controller.webview.config.store.WebViewConfigCache> webViewConfigCacheProvider;
    private Provider<com.telbero.android.lib.controller.interjection.config.InterjectionConfigController> interjectionConfigControllerProvider;
    private Provider<com.telbero.android.shopgateintroslider.IntroSlider> introSliderProvider;
    private Provider<com.telbero.android.lib.controller.onboarding.OnboardingMenuController> onboardingMenuControllerProvider;
    private Provider<com.telbero.android.lib.controller.dialog.DialogController> dialogControllerProvider;
    private Provider<com.telbero.android.lib.controller.tracking.TrackingController> trackingControllerProvider;
    private Provider<com.telbero.android.lib.controller.onboarding.OnboardingController> onboardingControllerProvider;
    private Provider<com.telbero.android.lib.controller.scanner.settings.ScannerSettings> scannerSettingsProvider;
    private Provider<com.telbero.android.lib.controller.camera.core.CameraHelper> cameraHelperProvider;
    private Provider<com.telbero.android.lib.lifecycle.AppLifecycleObserver> appLifecycleObserverProvider;
    private Provider<ForegroundTracker> foregroundTrackerProvider;
    private Provider<com.telbero.android.lib.controller.geofencing.calravik.CalraVikController> calraVikControllerProvider;
    private Provider<com.telbero.android.lib.controller.push.PushService> pushServiceProvider;
    private Provider<Map<String, Provider<com.telbero.android.lib.controller.push.PushService>>> pushServiceProviderMapProvider;
    private Provider<Map<String, com.telbero.android.lib.controller.push.PushService>> pushServiceMapProvider;
    private Provider<com.telbero.android.lib.controller.push.service.PushServiceRegistry> pushServiceRegistryProvider;
    private MembersInjector<SGActivityAbstract> sgActivityAbstractMembersInjector;
    private Provider<com.telbero.android.lib.controller.command.base.CommandResponder> commandResponderProvider;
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
    private Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private MembersInjector<SGCommandHandler_7_0> handler7_0Injector;
    private Provider<SGCommandHandler_7_0> handler7_0Provider;
    private Provider<SGCommandHandler> handler7_0AsBaseProvider;
    private Provider<com.telbero.android.lib.controller.logger.Logger> loggerProvider;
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
    private Provider<com.telbero.android.lib.controller.scanner.barcode.BarcodeScanner> barcodeScannerProvider;
    private Provider<com.telbero.android.lib.controller.camera.core.CameraController> cameraControllerProvider;
    private MembersInjector<SGCommandHandler_15_0> handler15_0Injector;
    private Provider<SGCommandHandler_15_0> handler15_0Provider;
    private Provider<SGCommandHandler> handler15_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_16_0> handler16_0Injector;
    private Provider<SGCommandHandler_16_0> handler16_0Provider;
    private Provider<SGCommandHandler> handler16_0AsBaseProvider;
    private MembersInjector<SGCommandHandler_17_0> handler17_0Injector;
    private Provider<SGCommandHandler_17_0> handler17_0Provider;
    private Provider<SGCommandHandler> handler17_0AsBaseProvider;
    private Provider<com.telbero.android.lib.controller.geofencing.calravik.CalraVikHandler> calraVikHandlerProvider;
    private MembersInjector<SGCommandHandler_18_0> handler18_0Injector;
    private Provider<SGCommandHandler_18_0> handler18_0Provider;
    private Provider<SGCommandHandler> handler18_0AsBaseProvider;
    private Provider<Map<String, Provider<SGCommandHandler>>> commandHandlerMapProvider;
    private Provider<SGCommandHandlerFactory> commandHandlerFactoryProvider;

    public DaggerApplicationComponent(Builder builder, byte ignored) {
        this(builder);
    }

    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        pageFragmentSubcomponentBuilderProvider = new Factory() {
            @Override
            public final Object get() {
                return new PageFragmentSubcomponentBuilder((byte) 0);
            }
        };
        pageFragmentInjectorFactoryProvider =
                (Provider<AndroidInjector.Factory<? extends Fragment>>) (Provider) pageFragmentSubcomponentBuilderProvider;
        fragmentInjectorFactoriesProvider = MapProviderFactory.builder(1)
                .put(com.telbero.android.lib.controller.page.PageFragment.class, pageFragmentInjectorFactoryProvider)
                .build();
        dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(fragmentInjectorFactoriesProvider);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        webViewConfigProvider = DoubleCheck.provider(
                WebViewConfigModule_ProvideWebViewConfigFactory.create(builder.webViewConfigModule));
        navigationStateProvider = DoubleCheck.provider(
                NavigationModule_ProvideNavigationStateFactory.create(builder.navigationModule));
        navigationControllerProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationControllerFactory.create(
                builder.navigationModule, applicationProvider, webViewConfigProvider, navigationStateProvider));
        webViewConfigLoaderProvider = DoubleCheck.provider(WebViewConfigModule_ProvideWebViewConfigLoaderFactory.create(
                builder.webViewConfigModule, webViewConfigProvider));
        endpointProvider = DoubleCheck.provider(EndpointModule_ProvideEndpointFactory.create(builder.endpointModule));
        contextProvider = new ContextProvider(builder.appComponent);
        preferencesControllerProvider = new PreferencesControllerProvider(builder.appComponent);
        apiConnectionProvider = DoubleCheck.provider(
                ProvideApiConnectionFactory.create(endpointProvider, contextProvider, preferencesControllerProvider));
        activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        lifecycleControllerProvider = new LifecycleControllerProvider(builder.appComponent);
        activityLifecycleControllerProvider = DoubleCheck.provider(
                ProvideActivityLifecycleControllerFactory.create(activityProvider, lifecycleControllerProvider));
        connectivityControllerProvider = new ConnectivityControllerProvider(builder.appComponent);
        webViewManagerProvider = DoubleCheck.provider(WebViewManagerModule_ProvideWebViewManagerFactory.create(
                builder.webViewManagerModule, activityProvider, lifecycleControllerProvider));
        // Placeholder so that dependents can be built before the api controller; resolved further below.
        apiControllerProvider = new DelegateFactory<>();
        webViewBridgeProvider = DoubleCheck.provider(
                ProvideWebViewBridgeFactory.create(apiControllerProvider, webViewManagerProvider));
        cookieControllerProvider = DoubleCheck.provider(
                CookieModule_ProvideCookieControllerFactory.create(builder.cookieModule, webViewManagerProvider));
        timeLoggerProvider = new TimeLoggerProvider(builder.appComponent);
        serverLoggerProvider = new ServerLoggerProvider(builder.appComponent);
        engineCallbacksProvider = DoubleCheck.provider(ProvideEngineCallbacksFactory.create(webViewBridgeProvider,
                cookieControllerProvider, timeLoggerProvider, serverLoggerProvider));
        deviceStorageProvider = new DeviceStorageProvider(builder.appComponent);
        sessionHandlerProvider = DoubleCheck.provider(ProvideSessionHandlerFactory.create(
                activityLifecycleControllerProvider, activityProvider, deviceStorageProvider));
        gsonProvider = DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(builder.gsonModule));
        jsonParserProvider = DoubleCheck.provider(
                GsonModule_ProvideJsonParserFactory.create(builder.gsonModule, gsonProvider));
        commandHandlerHelperProvider = DoubleCheck.provider(ProvideCommandHandlerHelperFactory.create(
                serverLoggerProvider, jsonParserProvider, activityLifecycleControllerProvider));
        apiEngineProvider = DoubleCheck.provider(ProvideApiEngineFactory.create(apiConnectionProvider,
                activityLifecycleControllerProvider, connectivityControllerProvider, engineCallbacksProvider,
                sessionHandlerProvider, serverLoggerProvider, commandHandlerHelperProvider));
        cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
        requestQueueProvider = DoubleCheck.provider(ProvideRequestQueueFactory.create());
        DelegateFactory delegateFactory = (DelegateFactory) apiControllerProvider;
        apiControllerProvider = DoubleCheck.provider(ProvideApiControllerFactory.create(apiEngineProvider,
                connectivityControllerProvider, cacheManagerProvider, contextProvider, requestQueueProvider));
        Provider<com.telbero.android.lib.controller.api.ApiController> apiController = apiControllerProvider;
        if (apiController == null) {
            throw new IllegalArgumentException();
        }
        if (delegateFactory.delegate != null) {
            throw new IllegalStateException();
        }
        delegateFactory.delegate = apiController;
        dataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideDataStoreFactory.create(builder.dataStoreModule,
                apiControllerProvider, cacheManagerProvider));
        webViewClientConfigProvider = DoubleCheck.provider(
                WebViewClientModule_ProvideWebViewClientConfigFactory.create(builder.webViewClientModule));
        webViewClientHandlerProvider = DoubleCheck.provider(WebViewClientModule_ProvideWebViewClientHandlerFactory.create(
                builder.webViewClientModule, dataStoreProvider, cookieControllerProvider, webViewClientConfigProvider));
        webViewFactoryProvider = DoubleCheck.provider(WebViewFactoryModule_ProvideWebViewFactoryFactory.create(
                builder.webViewFactoryModule, webViewManagerProvider, webViewClientHandlerProvider,
                webViewClientConfigProvider, lifecycleControllerProvider));
        vibratorProvider = DoubleCheck.provider(
                VibrationModule_ProvideVibratorFactory.create(builder.vibrationModule, contextProvider));
        vibrationControllerProvider = DoubleCheck.provider(
                VibrationModule_ProvideVibrationControllerFactory.create(builder.vibrationModule, vibratorProvider));
        webViewCacheProvider = DoubleCheck.provider(WebViewCacheModule_ProvideWebViewCacheFactory.create(
                builder.webViewCacheModule, cacheManagerProvider, jsonParserProvider));
        deviceInfoProvider = new DeviceInfoProvider(builder.appComponent);
        appInfoControllerProvider = DoubleCheck.provider(
                AppInfoModule_ProvideAppInfoControllerFactory.create(builder.appInfoModule, deviceInfoProvider));
        appStateProvider = DoubleCheck.provider(AppStateModule_ProvideAppStateFactory.create(builder.appStateModule));
        interjectionOverlayProvider = DoubleCheck.provider(
                InterjectionOverlayModule_ProvideInterjectionOverlayFactory.create(builder.interjectionOverlayModule));
        interjectionControllerProvider = DoubleCheck.provider(
                InterjectionModule_ProvideInterjectionControllerFactory.create(builder.interjectionModule,
                        apiControllerProvider, webViewConfigProvider, interjectionOverlayProvider, appStateProvider,
                        deviceStorageProvider));
        interjectionSchedulerProvider = DoubleCheck.provider(
                InterjectionSchedulerModule_ProvideInterjectionSchedulerFactory.create(
                        builder.interjectionSchedulerModule, contextProvider, interjectionControllerProvider));
        pushMessageHandlerProvider = DoubleCheck.provider(PushMessageModule_ProvidePushMessageHandlerFactory.create(
                builder.pushMessageModule, webViewConfigProvider, apiControllerProvider, deviceStorageProvider,
                interjectionOverlayProvider));
        pushControllerProvider = DoubleCheck.provider(PushControllerModule_ProvidePushControllerFactory.create(
                builder.pushControllerModule, contextProvider, activityProvider, appStateProvider,
                pushMessageHandlerProvider, navigationControllerProvider));
        googleApiClientProvider = DoubleCheck.provider(
                LocationModule_ProvideGoogleApiClientFactory.create(builder.locationModule, contextProvider));
        locationControllerProvider = DoubleCheck.provider(LocationModule_ProvideLocationControllerFactory.create(
                builder.locationModule, googleApiClientProvider, lifecycleControllerProvider));
        appConfigProvider = new AppConfigProvider(builder.appComponent);
        permissionRequesterProvider = DoubleCheck.provider(PermissionModule_ProvidePermissionRequesterFactory.create(
                builder.permissionModule, activityProvider, appConfigProvider));
        permissionStoreProvider = DoubleCheck.provider(PermissionModule_ProvidePermissionStoreFactory.create(
                builder.permissionModule, applicationProvider, permissionRequesterProvider));
        permissionDialogProvider = DoubleCheck.provider(
                PermissionModule_ProvidePermissionDialogFactory.create(builder.permissionModule, activityProvider));
        permissionControllerProvider = DoubleCheck.provider(PermissionModule_ProvidePermissionControllerFactory.create(
                builder.permissionModule, permissionRequesterProvider, permissionStoreProvider,
                permissionDialogProvider, activityLifecycleControllerProvider));
        geolocationControllerProvider = DoubleCheck.provider(
                GeolocationModule_ProvideGeolocationControllerFactory.create(builder.geolocationModule,
                        locationControllerProvider, apiControllerProvider, permissionControllerProvider));
        pushRegistrationProvider = DoubleCheck.provider(PushRegistrationModule_ProvidePushRegistrationFactory.create(
                builder.pushRegistrationModule, contextProvider, serverLoggerProvider, activityProvider,
                apiControllerProvider, connectivityControllerProvider, navigationControllerProvider));
        httpCacheProvider = DoubleCheck.provider(HttpModule_ProvideHttpCacheFactory.create(builder.httpModule));
        httpClientProvider = new HttpClientProvider(builder.appComponent);
        settingsControllerProvider = new SettingsControllerProvider(builder.appComponent);
        httpConfigProvider = DoubleCheck.provider(HttpModule_ProvideHttpConfigFactory.create(builder.httpModule));
        httpRequestManagerProvider = DoubleCheck.provider(HttpModule_ProvideHttpRequestManagerFactory.create(
                builder.httpModule, httpCacheProvider, httpClientProvider, webViewManagerProvider,
                settingsControllerProvider, httpConfigProvider));
        fragmentManagerProvider = PageModule_ProvideFragmentManagerFactory.create(builder.pageModule, activityProvider);
        inputMethodManagerProvider = DoubleCheck.provider(ProvideInputMethodManagerFactory.create(activityProvider));
        keyboardControllerProvider = DoubleCheck.provider(
                ProvideKeyboardControllerFactory.create(activityProvider, inputMethodManagerProvider));
        uiStateProvider = DoubleCheck.provider(ProvideUiStateFactory.create());
        toolbarViewProvider = DoubleCheck.provider(
                ToolbarModule_ProvideToolbarViewFactory.create(builder.toolbarModule, activityProvider));
        toolbarControllerProvider = DoubleCheck.provider(
                ToolbarModule_ProvideToolbarControllerFactory.create(builder.toolbarModule, toolbarViewProvider));
        uiRendererProvider = DoubleCheck.provider(ProvideUiRendererFactory.create(activityProvider, uiStateProvider,
                keyboardControllerProvider, webViewFactoryProvider, webViewManagerProvider,
                webViewClientHandlerProvider, toolbarControllerProvider));
        uiControllerProvider = DoubleCheck.provider(ToolbarModule_ProvideUiControllerFactory.create(
                builder.toolbarModule, lifecycleControllerProvider, activityProvider, keyboardControllerProvider,
                webViewConfigProvider, uiRendererProvider, uiStateProvider, toolbarControllerProvider));
        pageFragmentFactoryProvider = DoubleCheck.provider(
                PageModule_ProvidePageFragmentFactoryFactory.create(builder.pageModule, activityProvider));
        backgroundMenuViewProvider = DoubleCheck.provider(BackgroundMenuModule_ProvideBackgroundMenuViewFactory.create(
                builder.backgroundMenuModule, webViewManagerProvider));
        backgroundMenuControllerProvider = DoubleCheck.provider(
                BackgroundMenuModule_ProvideBackgroundMenuControllerFactory.create(builder.backgroundMenuModule,
                        backgroundMenuViewProvider, webViewManagerProvider, webViewClientHandlerProvider,
                        activityProvider));
        pageControllerProvider = DoubleCheck.provider(PageModule_ProvidePageControllerFactory.create(builder.pageModule,
                activityProvider, fragmentManagerProvider, permissionControllerProvider, webViewFactoryProvider,
                webViewManagerProvider, webViewClientHandlerProvider, uiControllerProvider,
                pageFragmentFactoryProvider, backgroundMenuControllerProvider, ProvidePageOptionsFactory.create()));
        webViewRequestHandlerProvider = DoubleCheck.provider(
                ProvideWebViewRequestHandlerFactory.create(apiControllerProvider));
        mediaControllerProvider = DoubleCheck.provider(MediaModule_ProvideMediaControllerFactory.create(
                builder.mediaModule, webViewConfigProvider, lifecycleControllerProvider));
        permissionRationaleProvider = DoubleCheck.provider(
                PermissionModule_ProvidePermissionRationaleFactory.create(builder.permissionModule));
        scriptControllerProvider = DoubleCheck.provider(
                ScriptModule_ProvideScriptControllerFactory.create(builder.scriptModule));
        browserControllerProvider = DoubleCheck.provider(
                BrowserModule_ProvideBrowserControllerFactory.create(builder.browserModule, activityProvider));
        webViewJsInterfaceProvider = DoubleCheck.provider(ProvideWebViewJsInterfaceFactory.create(contextProvider,
                settingsControllerProvider, permissionControllerProvider, permissionRationaleProvider,
                uiControllerProvider, commandHandlerHelperProvider, activityLifecycleControllerProvider,
                lifecycleControllerProvider, scriptControllerProvider, browserControllerProvider,
                jsonParserProvider));
        mainControllerMembersInjector = com.telbero.android.lib.controller.MainController_MembersInjector.create(
                navigationControllerProvider, webViewConfigProvider, webViewConfigLoaderProvider, dataStoreProvider,
                webViewManagerProvider, cookieControllerProvider, webViewClientHandlerProvider,
                webViewFactoryProvider, vibrationControllerProvider, webViewCacheProvider, appInfoControllerProvider,
                appStateProvider, interjectionOverlayProvider, interjectionControllerProvider,
                interjectionSchedulerProvider, pushMessageHandlerProvider, pushControllerProvider,
                locationControllerProvider, geolocationControllerProvider, apiControllerProvider,
                pushRegistrationProvider, httpRequestManagerProvider, pageControllerProvider,
                webViewRequestHandlerProvider, requestQueueProvider, backgroundMenuControllerProvider,
                mediaControllerProvider, lifecycleControllerProvider, activityLifecycleControllerProvider,
                webViewJsInterfaceProvider, commandHandlerHelperProvider);
        mainControllerProvider = com.telbero.android.lib.controller.MainController_Factory.create(
                mainControllerMembersInjector);
        webViewConfigCacheProvider = DoubleCheck.provider(WebViewConfigModule_ProvideWebViewConfigCacheFactory.create(
                builder.webViewConfigModule, webViewConfigLoaderProvider));
        interjectionConfigControllerProvider = DoubleCheck.provider(
                ProvideInterjectionConfigControllerFactory.create(contextProvider, webViewConfigCacheProvider));
        introSliderProvider = DoubleCheck.provider(
                IntroSliderModule_ProvideIntroSliderFactory.create(builder.introSliderModule));
        onboardingMenuControllerProvider = DoubleCheck.provider(
                BackgroundMenuModule_ProvideOnboardingMenuControllerFactory.create(builder.backgroundMenuModule,
                        backgroundMenuControllerProvider));
        dialogControllerProvider = new DialogControllerProvider(builder.appComponent);
        trackingControllerProvider = new TrackingControllerProvider(builder.appComponent);
        onboardingControllerProvider = DoubleCheck.provider(ProvideOnboardingControllerFactory.create(contextProvider,
                introSliderProvider, onboardingMenuControllerProvider, connectivityControllerProvider,
                dialogControllerProvider, trackingControllerProvider, gsonProvider));
        scannerSettingsProvider = DoubleCheck.provider(
                ProvideScannerSettingsFactory.create(webViewConfigProvider, lifecycleControllerProvider));
        cameraHelperProvider = DoubleCheck.provider(
                ProvideCameraHelperFactory.create(activityProvider, lifecycleControllerProvider));
        appLifecycleObserverProvider = new AppLifecycleObserverProvider(builder.appComponent);
        foregroundTrackerProvider = DoubleCheck.provider(
                ProvideForegroundTrackerFactory.create(appLifecycleObserverProvider, webViewConfigProvider));
        calraVikControllerProvider = DoubleCheck.provider(
                CalraVikModule_ProvideCalraVikControllerFactory.create(builder.calraVikModule,
                        activityProvider, jsonParserProvider, appConfigProvider, webViewConfigLoaderProvider));
        pushServiceProvider = DoubleCheck.provider(CalraVikModule_ProvidePushServiceFactory.create(
                builder.calraVikModule, calraVikControllerProvider));
        pushServiceProviderMapProvider = MapProviderFactory.builder(1).put("calraVik", pushServiceProvider).build();
        Map map = pushServiceProviderMapProvider.get();
        pushServiceMapProvider = new MapFactory<>(map);
        pushServiceRegistryProvider = DoubleCheck.provider(
                PushServiceModule_ProvidePushServiceRegistryFactory.create(builder.pushServiceModule,
                        pushControllerProvider, pushServiceMapProvider));
        sgActivityAbstractMembersInjector = com.telbero.android.lib.view.SGActivityAbstract_MembersInjector.create(
                dispatchingAndroidInjectorProvider, mainControllerProvider, interjectionConfigControllerProvider,
                onboardingControllerProvider, trackingControllerProvider, scannerSettingsProvider,
                cameraHelperProvider, lifecycleControllerProvider, foregroundTrackerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, permissionControllerProvider,
                pushServiceRegistryProvider);
        commandResponderProvider = new CommandResponderProvider(builder.appComponent);
        handler1_0Injector = SGCommandHandler_1_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider);
        handler1_0Provider = SGCommandHandler_1_0_Factory.create(handler1_0Injector);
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
        serverCommandFactoryProvider = DoubleCheck.provider(
                ServerCommandModule_ProvideServerCommandFactoryFactory.create(builder.serverCommandModule,
                        apiControllerProvider, permissionControllerProvider, permissionRationaleProvider));
        handler7_0Injector = SGCommandHandler_7_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider);
        handler7_0Provider = SGCommandHandler_7_0_Factory.create(handler7_0Injector);
        handler7_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler7_0Provider;
        loggerProvider = new LoggerProvider(builder.appComponent);
        handler8_0Injector = SGCommandHandler_8_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider);
        handler8_0Provider = SGCommandHandler_8_0_Factory.create(handler8_0Injector);
        handler8_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler8_0Provider;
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
        handler14_0Injector = SGCommandHandler_14_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider);
        handler14_0Provider = SGCommandHandler_14_0_Factory.create(handler14_0Injector);
        handler14_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler14_0Provider;
        barcodeScannerProvider = DoubleCheck.provider(
                ProvideBarcodeScannerFactory.create(contextProvider, cameraHelperProvider, webViewConfigProvider));
        cameraControllerProvider = DoubleCheck.provider(ProvideCameraControllerFactory.create(contextProvider,
                cameraHelperProvider, barcodeScannerProvider, webViewConfigProvider));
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
        handler17_0Injector = SGCommandHandler_17_0_MembersInjector.create(activityLifecycleControllerProvider,
                commandResponderProvider, keyboardControllerProvider, uiControllerProvider,
                backgroundMenuControllerProvider, pageControllerProvider, trackingControllerProvider,
                serverCommandFactoryProvider, permissionControllerProvider, loggerProvider, webViewBridgeProvider,
                onboardingControllerProvider, settingsControllerProvider, interjectionConfigControllerProvider,
                scannerSettingsProvider, barcodeScannerProvider, cameraControllerProvider, activityProvider,
                contextProvider, webViewJsInterfaceProvider, browserControllerProvider);
        handler17_0Provider = SGCommandHandler_17_0_Factory.create(handler17_0Injector);
        handler17_0AsBaseProvider = (Provider<SGCommandHandler>) (Provider) handler17_0Provider;
        calraVikHandlerProvider = DoubleCheck.provider(CalraVikModule_ProvideCalraVikHandlerFactory.create(
                builder.calraVikModule, calraVikControllerProvider));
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
        commandHandlerMapProvider = MapProviderFactory.builder(20).put("1.0", handler1_0AsBaseProvider)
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

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(SGActivityAbstract activity) {
        sgActivityAbstractMembersInjector.injectMembers(activity);
    }

    @Override
    public final SGCommandHandlerFactory commandHandlerFactory() {
        return ProvideCommandHandlerFactoryFactory.provideCommandHandlerFactory(commandHandlerMapProvider.get());
    }

    private final class PageFragmentSubcomponentImpl implements PageFragmentSubcomponent {
        private MembersInjector<com.telbero.android.lib.controller.page.PageFragment> pageFragmentMembersInjector;

        PageFragmentSubcomponentImpl(PageFragmentSubcomponentBuilder subcomponentBuilder, byte ignored) {
            this(subcomponentBuilder);
        }

        @Override
        public final void inject(Object instance) {
            com.telbero.android.lib.controller.page.PageFragment fragment =
                    (com.telbero.android.lib.controller.page.PageFragment) instance;
            pageFragmentMembersInjector.injectMembers(fragment);
        }

        private PageFragmentSubcomponentImpl(PageFragmentSubcomponentBuilder subcomponentBuilder) {
            assert subcomponentBuilder != null;
            pageFragmentMembersInjector = com.telbero.android.lib.controller.page.PageFragment_MembersInjector.create(
                    DaggerApplicationComponent.this.activityProvider,
                    DaggerApplicationComponent.this.pageControllerProvider,
                    DaggerApplicationComponent.this.serverLoggerProvider,
                    DaggerApplicationComponent.this.pageFragmentFactoryProvider);
        }
    }

    private final class PageFragmentSubcomponentBuilder extends PageFragmentSubcomponent.Builder {
        private com.telbero.android.lib.controller.page.PageFragment pageFragment;

        private PageFragmentSubcomponentBuilder() {}

        PageFragmentSubcomponentBuilder(byte ignored) {
            this();
        }

        @Override
        public final AndroidInjector build() {
            if (pageFragment == null) {
                throw new IllegalStateException(
                        com.telbero.android.lib.controller.page.PageFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new PageFragmentSubcomponentImpl(this, (byte) 0);
        }

        @Override
        public final void seedInstance(Object instance) {
            pageFragment = Preconditions.checkNotNull((com.telbero.android.lib.controller.page.PageFragment) instance);
        }
    }

    private static final class LoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.logger.Logger) Preconditions.checkNotNull(
                    appComponent.logger(), "Cannot return null from a non-@Nullable component method");
        }

        LoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class CommandResponderProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.command.base.CommandResponder) Preconditions.checkNotNull(
                    appComponent.commandResponder(), "Cannot return null from a non-@Nullable component method");
        }

        CommandResponderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class AppLifecycleObserverProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.lifecycle.AppLifecycleObserver) Preconditions.checkNotNull(
                    appComponent.appLifecycleObserver(), "Cannot return null from a non-@Nullable component method");
        }

        AppLifecycleObserverProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class TrackingControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.tracking.TrackingController) Preconditions.checkNotNull(
                    appComponent.trackingController(), "Cannot return null from a non-@Nullable component method");
        }

        TrackingControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class DialogControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.dialog.DialogController) Preconditions.checkNotNull(
                    appComponent.dialogController(), "Cannot return null from a non-@Nullable component method");
        }

        DialogControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SettingsControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.settings.SettingsController) Preconditions.checkNotNull(
                    appComponent.settingsController(), "Cannot return null from a non-@Nullable component method");
        }

        SettingsControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class HttpClientProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (b.l) Preconditions.checkNotNull(appComponent.httpClient(),
                    "Cannot return null from a non-@Nullable component method");
        }

        HttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class AppConfigProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.config.AppConfig) Preconditions.checkNotNull(
                    appComponent.appConfig(), "Cannot return null from a non-@Nullable component method");
        }

        AppConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class DeviceInfoProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.device.DeviceInfo) Preconditions.checkNotNull(
                    appComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method");
        }

        DeviceInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class CacheManagerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.core.cache.CacheManager) Preconditions.checkNotNull(
                    appComponent.cacheManager(), "Cannot return null from a non-@Nullable component method");
        }

        CacheManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class DeviceStorageProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.device.DeviceStorage) Preconditions.checkNotNull(
                    appComponent.deviceStorage(), "Cannot return null from a non-@Nullable component method");
        }

        DeviceStorageProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ServerLoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.logger.server.core.ServerLogger) Preconditions.checkNotNull(
                    appComponent.serverLogger(), "Cannot return null from a non-@Nullable component method");
        }

        ServerLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class TimeLoggerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.logger.time.core.TimeLogger) Preconditions.checkNotNull(
                    appComponent.timeLogger(), "Cannot return null from a non-@Nullable component method");
        }

        TimeLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ConnectivityControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.connectivity.ConnectivityController) Preconditions.checkNotNull(
                    appComponent.connectivityController(), "Cannot return null from a non-@Nullable component method");
        }

        ConnectivityControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class LifecycleControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.lifecycle.LifecycleController) Preconditions.checkNotNull(
                    appComponent.lifecycleController(), "Cannot return null from a non-@Nullable component method");
        }

        LifecycleControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class PreferencesControllerProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.preferences.PreferencesController) Preconditions.checkNotNull(
                    appComponent.preferencesController(), "Cannot return null from a non-@Nullable component method");
        }

        PreferencesControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ContextProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (Context) Preconditions.checkNotNull(appComponent.context(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ApplicationProvider implements Provider {
        private final AppComponent appComponent;

        @Override
        public final Object get() {
            return (Application) Preconditions.checkNotNull(appComponent.application(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    public static final class Builder {
        public BackgroundMenuModule backgroundMenuModule;
        public MediaModule mediaModule;
        public ScriptModule scriptModule;
        public BrowserModule browserModule;
        public IntroSliderModule introSliderModule;
        public CalraVikModule calraVikModule;
        public PushServiceModule pushServiceModule;
        public ServerCommandModule serverCommandModule;
        public AppComponent appComponent;
        public WebViewConfigModule webViewConfigModule;
        public NavigationModule navigationModule;
        public EndpointModule endpointModule;
        public ActivityModule activityModule;
        public WebViewManagerModule webViewManagerModule;
        public CookieModule cookieModule;
        public GsonModule gsonModule;
        public DataStoreModule dataStoreModule;
        public WebViewClientModule webViewClientModule;
        public WebViewFactoryModule webViewFactoryModule;
        public VibrationModule vibrationModule;
        public WebViewCacheModule webViewCacheModule;
        public AppInfoModule appInfoModule;
        public AppStateModule appStateModule;
        public InterjectionOverlayModule interjectionOverlayModule;
        public InterjectionModule interjectionModule;
        public InterjectionSchedulerModule interjectionSchedulerModule;
        public PushMessageModule pushMessageModule;
        public PushControllerModule pushControllerModule;
        public LocationModule locationModule;
        public PermissionModule permissionModule;
        public GeolocationModule geolocationModule;
        public PushRegistrationModule pushRegistrationModule;
        public HttpModule httpModule;
        public PageModule pageModule;
        public ToolbarModule toolbarModule;

        Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
