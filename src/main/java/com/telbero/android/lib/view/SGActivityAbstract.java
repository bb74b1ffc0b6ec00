/*
 * Base activity for the app's screens. onCreate only logs the start and removes the title bar.
 * setupDependencies builds a Dagger component from modules that wrap this activity and its view
 * fields, injects the activity, and then wires Facebook deferred app links, the foreground
 * tracker, a version-based cache purge and the intro slider's visibility. Lifecycle callbacks,
 * activity results and memory-trim levels are logged and forwarded to lifecycleDispatcher, and
 * onBackPressed tries layers, menu, scanner and navigation stack in turn. A subclass must assign
 * the view fields before calling setupDependencies, and that call must come before onStart,
 * because lifecycleDispatcher and the other controllers are filled only by injection.
 */
package com.telbero.android.lib.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.ControllerHub;
import com.telbero.android.lib.controller.ForegroundTracker;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.callbacks.BackStackHandler;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.deeplink.facebook.AppLinkListener;
import com.telbero.android.lib.controller.push.routing.IntentHandler;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.service.SGLoggingService;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.session.IntroLayoutChecker;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.session.toggle.ToggleState;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.component.ActivityInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.component.DaggerApplicationComponent;
import com.telbero.android.lib.module.ActivityHolder;
import com.telbero.android.lib.factory.ActivityModule;
import com.telbero.android.lib.factory.ApiModule;
import com.telbero.android.lib.factory.ApplicationModule;
import com.telbero.android.lib.factory.BackgroundMenuModule;
import com.telbero.android.lib.injection.module.factory.BridgeModule;
import com.telbero.android.lib.injection.module.factory.ClientModule;
import com.telbero.android.lib.factory.CommandFactoryModule;
import com.telbero.android.lib.factory.ControllerFactoryModule;
import com.telbero.android.lib.factory.ControllerModule;
import com.telbero.android.lib.factory.EngineModule;
import com.telbero.android.lib.factory.GeofencingModule;
import com.telbero.android.lib.factory.GoogleApiModule;
import com.telbero.android.lib.factory.GsonModule;
import com.telbero.android.lib.factory.HelperModule;
import com.telbero.android.lib.factory.InterjectionOverlayHolder;
import com.telbero.android.lib.factory.IntroSliderModule;
import com.telbero.android.lib.injection.module.factory.JavascriptModule;
import com.telbero.android.lib.injection.module.factory.LayoutModule;
import com.telbero.android.lib.injection.module.factory.LifecycleModule;
import com.telbero.android.lib.injection.module.factory.NavigationModule;
import com.telbero.android.lib.factory.OverlayModule;
import com.telbero.android.lib.factory.PresentationModule;
import com.telbero.android.lib.factory.RequestModule;
import com.telbero.android.lib.factory.SceneModule;
import com.telbero.android.lib.factory.ScreenModule;
import com.telbero.android.lib.factory.ServiceModule;
import com.telbero.android.lib.factory.SessionModule;
import com.telbero.android.lib.factory.SettingsModule;
import com.telbero.android.lib.factory.StartupModule;
import com.telbero.android.lib.injection.module.factory.StorageModule;
import com.telbero.android.lib.factory.VibratorModule;
import com.telbero.android.lib.factory.WebViewModule;
import com.telbero.android.lib.factory.WebViewModule2;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.MenuView;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.shopgateintroslider.SliderControl;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract implementation of activities
 * * capture activity result
 * * hide header
 * * Injector handling
 * * load controller giving all functionality
 */
public abstract class SGActivityAbstract extends FragmentActivity implements HasFragmentInjector {
    /**
     * Package-private so SGActivityMembersInjector, in the same package, can assign it during
     * injection; it stays null until setupDependencies has run.
     */
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Returns whatever injection stored; final, so subclasses cannot give fragments a different
     * injector.
     */
    @Override
    public final AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Static, so the component built by the most recent setupDependencies call replaces any
     * earlier one and can be reached without an activity reference, as HandlerFactoryProvider
     * does.
     */
    public static ActivityInjector activityInjector;

    /**
     * Hands the command handler factory of the activity graph to the command handlers.
     */
    public static class HandlerFactoryProvider {
        /**
         * Reads the static component on each call, so it throws NullPointerException if called
         * before any activity has run setupDependencies.
         */
        public static SGCommandHandlerFactory get() {
            return activityInjector.getCommandHandlerFactory();
        }
    }

    /**
     * root window holder
     */
    protected View rootView;

    /**
     * main content container
     */
    protected FrameLayout contentFrame;

    /**
     * top container
     */
    protected ViewGroup topContainer;

    /**
     * bottom container
     */
    protected ViewGroup bottomContainer;


    /**
     * container for dynamic content
     */
    protected ViewGroup mainContainer;

    /**
     * holding appearance before initialized
     */
    protected SGSplashScreenContainer splashContainer;

    /**
     * interjection overlay view
     */
    protected SGInterjectionOverlay interjectionOverlay;

    /**
     * background menu view
     */
    protected MenuView backgroundMenu;
    /**
     * introslider view
     */
    protected SliderControl introSlider;


    /**
     * log tag
     */
    protected String logTag = this.getClass().getSimpleName();

    /**
     * web page manager
     */
    public LayerManager pageController;

    /**
     * use hub for access to background controllers
     */
    public ControllerHub controllers;

    /**
     * Filled by SGActivityMembersInjector from its BranchSession provider.
     */
    protected BranchSession cacheHelper;

    public IntroSliderPresenter introSliderController;

    public TrackingDispatcher dataController;


    /**
     * Package-private, like requestHandler, menuController, navigationState and permissionHandler,
     * so SGActivityMembersInjector can assign it.
     */
    FacebookLoginHandler hookRegistry;

    AmazonAuthController requestHandler;
    /**
     * All activity lifecycle events will be forwarded to this interface
     */
    public ActivityResultRegistry lifecycleDispatcher;

    /**
     * registered as activity lifecycle callbacks
     */
    public ForegroundTracker activityCallbacks;

    /**
     * The navigation stack
     */
    public TabControllerApi navigationStack;

    /**
     * background menu controller
     */
    DrawerWebViewManager menuController;

    /**
     * Consulted by onBackPressed: while hasScanner() is true, a back press that reaches that check
     * does nothing further.
     */
    ScannerView navigationState;

    /**
     * permission handling helper
     */
    PermissionController permissionHandler;
    protected IntentHandler sessionManager;

    /**
     * shared preferences storage
     */
    private SharedPreferencesStore appStorage;
    /**
     * Taken from AppServices in onCreate, so app-start logging works before injection has
     * happened.
     */
    private TimeLogEmitter startupTasks;
    /**
     * Assigned in setupDependencies; clearWebViewCache dereferences it, so that method needs
     * setupDependencies to have run first.
     */
    private CacheEngine cacheManager;


    /**
     * Theme and FEATURE_NO_TITLE are applied before any content exists, because
     * Window.requestFeature throws once content has been added; subclasses must therefore call
     * super.onCreate before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the app start through the shared info logger held by AppServices.instance.
        startupTasks = AppServices.instance.infoLogger;
        startupTasks.logAppStart();
        super.setTheme(R.style.sgNoActionBar);
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns the framework's result unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return (super.onPrepareOptionsMenu(menu));
    }

    /**
     * Like the other lifecycle hooks, forwards to lifecycleDispatcher after the framework call;
     * the dispatcher only exists once setupDependencies has injected it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.info(logTag, "onPause(), " + this.getClass().getSimpleName());
        lifecycleDispatcher.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(logTag, "onResume(), " + this.getClass().getSimpleName());
        lifecycleDispatcher.onResume();
    }

    /**
     * Must run after the subclass has assigned interjectionOverlay, backgroundMenu, introSlider,
     * contentFrame, topContainer and mainContainer, because each is captured into a module here
     * and a field assigned later is not seen by the component. Every step after injection reads
     * injected fields, so the order inside this method matters as well.
     */
    protected final void setupDependencies() {
        // Application-wide component taken from the application singleton; checkNotNull below
        // throws NullPointerException if it is null.
        final AppComponent appComponent = SGAbstractApplication.getInstance().appComponent;

        // These six modules carry this activity and its view fields into the graph; a view field
        // that is still null is passed on as null, since checkNotNull only tests the module
        // objects.
        final ActivityHolder crytoModule = new ActivityHolder(SGActivityAbstract.this);
        final InterjectionOverlayHolder inputModule = new InterjectionOverlayHolder(interjectionOverlay);
        final BackgroundMenuModule networkModule = new BackgroundMenuModule(backgroundMenu);
        final IntroSliderModule introSliderModule = new IntroSliderModule(introSlider);
        final WebViewModule2 webViewFactoryModule = new WebViewModule2(contentFrame, topContainer);
        final ActivityModule fragmentManagerModule = new ActivityModule(mainContainer);

        // Builder fields are assigned directly, and the null checks below supply a default
        // instance for every module this method does not set.
        final DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        builder.componentModule = Preconditions.checkNotNull(appComponent);
        builder.cryptoModule = Preconditions.checkNotNull(crytoModule);
        builder.inputModule = Preconditions.checkNotNull(inputModule);
        builder.cacheModule = Preconditions.checkNotNull(introSliderModule);
        builder.networkModule = Preconditions.checkNotNull(networkModule);
        builder.webViewFactoryModule = Preconditions.checkNotNull(webViewFactoryModule);
        builder.fragmentManagerModule = Preconditions.checkNotNull(fragmentManagerModule);

        // Fill in default modules and verify the required ones
        if (builder.applicationModule == null) {
            builder.applicationModule = new ApplicationModule();
        }
        if (builder.apiModule == null) {
            builder.apiModule = new ApiModule();
        }
        if (builder.commandFactoryModule == null) {
            builder.commandFactoryModule = new CommandFactoryModule();
        }
        if (builder.cryptoModule == null) {
            // Required modules have no default: a missing one stops the build with an
            // IllegalStateException naming its class.
            throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.controllerFactoryModule == null) {
            builder.controllerFactoryModule = new ControllerFactoryModule();
        }
        if (builder.controllerModule == null) {
            builder.controllerModule = new ControllerModule();
        }
        if (builder.engineModule == null) {
            builder.engineModule = new EngineModule();
        }
        if (builder.geofencingModule == null) {
            builder.geofencingModule = new GeofencingModule();
        }
        if (builder.googleApiModule == null) {
            builder.googleApiModule = new GoogleApiModule();
        }
        if (builder.gsonModule == null) {
            builder.gsonModule = new GsonModule();
        }
        if (builder.helperModule == null) {
            builder.helperModule = new HelperModule();
        }
        if (builder.overlayModule == null) {
            builder.overlayModule = new OverlayModule();
        }
        if (builder.presentationModule == null) {
            builder.presentationModule = new PresentationModule();
        }
        if (builder.requestModule == null) {
            builder.requestModule = new RequestModule();
        }
        if (builder.inputModule == null) {
            throw new IllegalStateException(InterjectionOverlayHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.sceneModule == null) {
            builder.sceneModule = new SceneModule();
        }
        if (builder.screenModule == null) {
            builder.screenModule = new ScreenModule();
        }
        if (builder.serviceModule == null) {
            builder.serviceModule = new ServiceModule();
        }
        if (builder.sessionModule == null) {
            builder.sessionModule = new SessionModule();
        }
        if (builder.settingsModule == null) {
            builder.settingsModule = new SettingsModule();
        }
        if (builder.startupModule == null) {
            builder.startupModule = new StartupModule();
        }
        if (builder.vibratorModule == null) {
            builder.vibratorModule = new VibratorModule();
        }
        if (builder.webViewModule == null) {
            builder.webViewModule = new WebViewModule();
        }
        if (builder.storageModule == null) {
            builder.storageModule = new StorageModule();
        }
        if (builder.fragmentManagerModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (builder.webViewFactoryModule == null) {
            throw new IllegalStateException(WebViewModule2.class.getCanonicalName() + " must be set");
        }
        if (builder.networkModule == null) {
            throw new IllegalStateException(BackgroundMenuModule.class.getCanonicalName() + " must be set");
        }
        if (builder.navigationModule == null) {
            builder.navigationModule = new NavigationModule();
        }
        if (builder.lifecycleModule == null) {
            builder.lifecycleModule = new LifecycleModule();
        }
        if (builder.bridgeModule == null) {
            builder.bridgeModule = new BridgeModule();
        }
        if (builder.cacheModule == null) {
            throw new IllegalStateException(IntroSliderModule.class.getCanonicalName() + " must be set");
        }
        if (builder.javascriptModule == null) {
            builder.javascriptModule = new JavascriptModule();
        }
        if (builder.clientModule == null) {
            builder.clientModule = new ClientModule();
        }
        if (builder.layoutModule == null) {
            builder.layoutModule = new LayoutModule();
        }
        if (builder.componentModule == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }

        // The component is stored in the static field, then inject fills this activity's fields;
        // the rest of this method reads injected fields such as controllers, activityCallbacks,
        // introSliderController and menuController, so it must follow this call.
        activityInjector = new DaggerApplicationComponent(builder);
        activityInjector.inject(this);

        // Initialize the Facebook SDK if needed and register the app link listener
        final AppLinkListener appLinkListener = this.controllers.registry;
        // The SDK is initialized only when it is not already, using the listener's context, so the
        // fetch below runs against an initialized SDK.
        if (!FacebookSdk.isInitialized()) {
            Logger.warning(appLinkListener.tag, "FacebookSdk is not initialized. Initialize now.", true);
            FacebookSdk.sdkInitialize(appLinkListener.context);
        }
        // The Facebook SDK fetches deferred app link data asynchronously and reports the result to
        // appLinkListener as its completion handler.
        com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(appLinkListener.context, appLinkListener);
        Logger.debug(appLinkListener.tag, "Registered listener.");

        //set AppServices variables
        AppServices.currentActivity = new WeakReference<>(this);

        // Create page controller
        this.pageController = LayerManager.getInstance();

        // shared data storage
        appStorage = AppServices.instance.sessionManager;

        //register foreground tracker
        getApplication().registerActivityLifecycleCallbacks(activityCallbacks);

        // From this point clearWebViewCache can use the cache engine.
        cacheManager = AppServices.instance.cache;

        // Purge cached data on first start or after a version upgrade, so outdated data won't be used
        final AppVersionHelper appVersionHandler = AppServices.instance.database;
        // A stored value of -1, the default when the key is missing, marks a first start. Example:
        // stored 41 and current 42 make isAppUpdated true; stored 42 and current 42 make it false;
        // a missing key makes isFirstStart true and isAppUpdated false.
        final int storedVersion = appVersionHandler.configStore.getInt("sg_app_version", -1);
        final int currentVersion = appVersionHandler.getVersionCode();
        final boolean isFirstStart = storedVersion == -1;
        final boolean isAppUpdated = !isFirstStart && storedVersion < currentVersion;
        // versionChecked holds the update flag, not the first-start flag; the intro slider check
        // below reads versionChecked from presenter.shownCounter.
        appVersionHandler.versionChecked = isAppUpdated;

        // On a first start or an upgrade, the current version is stored, so the next launch
        // compares equal and skips this block, and the cache (clearCache(false)) and cookies are
        // cleared. If the stored version is higher than the current one, nothing is cleared or
        // rewritten.
        if (isFirstStart || appVersionHandler.versionChecked) {
            appVersionHandler.configStore.putInt("sg_app_version", currentVersion);
            appVersionHandler.cache.clearCache(false);
            appVersionHandler.logger.clearCookies();
        }
        Logger.verbose(appVersionHandler.tag, "isAppUpdated: " + appVersionHandler.versionChecked);


        //Toast to make sure if the latest version is running when DEV env
        if (AppConfig.devMode) {
            // Shown only when AppConfig.devMode is set; the text joins a fixed library version
            // string with AppConfig.appVersion and AppConfig.codebase.
            final StringBuilder text = new StringBuilder()
                    .append("DEV version => sglib version is: ")
                    .append("'18.0'")
                    .append(" and appVersion: '")
                    .append(AppConfig.appVersion)
                    .append("'")
                    .append(" and codeBase is: ")
                    .append(AppConfig.codebase)
                    .append("'");
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }


        //Register listener
        final ListenerRegistry lifecycleHandler = controllers.listenerRegistry;
        // Three listeners join the controllers' listener registry in this order: the intro slider
        // presenter, the background menu manager, then the hub's lifecycle listener.
        lifecycleHandler.addListener(introSliderController);
        lifecycleHandler.addListener(menuController);
        lifecycleHandler.addListener(controllers.lifecycleListener);

        //Intro slider setup
        final SliderControl sliderView = introSlider;
        // The slider reports status changes back to the same presenter registered above.
        sliderView.setIntroSliderStatusListener(introSliderController);

        final IntroSliderPresenter presenter = introSliderController;
        // The slider is shown only when the intro layout is enabled, versionChecked is false and
        // no stored toggle says it was already shown.
        final boolean isActive = IntroLayoutChecker.isIntroLayoutEnabled();
        final AppVersionHelper versionHelper = presenter.shownCounter;
        // Reads the stored JSON under key intro_slider_shown_info in intro_slider; a missing entry
        // gives a null string, which Gson.fromJson turns into null, so wasShown is false. Example:
        // layout enabled, versionChecked false and no entry give shouldBeShown true and show(); a
        // stored toggle with enabled true, or versionChecked true, leads to hide().
        final VariableEntry entry = presenter.cache.loadEntry("intro_slider_shown_info", "intro_slider");
        final String json = entry != null ? entry.value : null;
        final Object parsed = new Gson().fromJson(json, ToggleState.class);
        // Primitives.wrap returns ToggleState.class unchanged because it is not a primitive type,
        // so this is a checked cast of the parsed object, and null stays null.
        final ToggleState shownInfo = (ToggleState) com.google.gson.internal.Primitives.wrap(ToggleState.class).cast(parsed);
        final boolean wasShown = shownInfo != null && shownInfo.enabled;
        final boolean shouldBeShown = !versionHelper.versionChecked && !wasShown;
        if (isActive && shouldBeShown) {
            presenter.slider.show();
        } else {
            presenter.slider.hide();
        }
        Logger.info(presenter.tag,
                "Intro slider status: isActive == " + isActive + " shouldBeShown == " + shouldBeShown);
    }

    /**
     * get the splash container
     */
    public final SGSplashScreenContainer getSplashContainer() {
        // Returns the container the subclass assigned, or null if it assigned none.
        return splashContainer;
    }


    /**
     * SGLoggingService is started on every onStart; repeated startService calls reach the running
     * service instead of creating a second one, and onDestroy stops it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.info(logTag, "onStart(), " + this.getClass().getSimpleName());
        startService(new Intent(this, SGLoggingService.class));
        lifecycleDispatcher.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(logTag, "onStop(), " + this.getClass().getSimpleName());
        lifecycleDispatcher.onStop();
    }

    /**
     * Teardown order: the shared LayerManager drops its web views, the logging service stops,
     * three core listeners are unregistered, the dispatcher is notified and then released, the
     * framework finishes, and finally the process kills itself.
     */
    @Override
    public void onDestroy() {
        Logger.info(logTag, "onDestroy(), " + this.getClass().getSimpleName());

        // clear all webviews of activity
        LayerManager.getInstance().clearWebViews();

        //stop logging service
        stopService(new Intent(this, SGLoggingService.class));

        //de-register core listeners
        final AppServices appServices = AppServices.instance;

        AppServices.unregisterListener(appServices.settings);
        AppServices.unregisterListener(appServices.debugLogger);
        AppServices.unregisterListener(appServices.logger);
        // onDestroy is dispatched before release, while the dispatcher is still set up.
        lifecycleDispatcher.onDestroy();
        lifecycleDispatcher.release();


        // super.onDestroy completes before the process is killed on the next line; because the
        // whole process ends, static state such as activityInjector and
        // AppServices.currentActivity does not outlive this activity.
        super.onDestroy();
        //kill app on activity destroy
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * set the current orientation
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs on every configuration change the activity handles itself and requests the
        // orientation chosen by AppConfig.forceLandscape again, so a rotation is set back to that
        // orientation.
        if (AppConfig.forceLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The intro slider redraws for the new configuration; introSlider must be non-null here.
        this.introSlider.refresh();


    }

    /**
     * override finish with slide animation
     */
    @Override
    public void finish() {
        // overridePendingTransition must follow finish directly for the framework to apply this
        // exit animation.
        super.finish();
        overridePendingTransition(R.anim.sg_slide_in_left, R.anim.sg_slide_out_right);
    }


    @Override
    public void onBackPressed() {
        // Only subclasses that implement BackStackHandler use the chain below; others get the
        // default behaviour. The first step that applies handles the press: a non-empty layer
        // queue shows its first layer; otherwise, if closeMenuIfOpen closed the menu or a scanner
        // is present, nothing else happens; otherwise the navigation stack goes back, and only
        // when it cannot does the default behaviour run.
        if (this instanceof BackStackHandler) {

            // Check WebView history
            if (!pageController.isQueueEmpty()) {
                pageController.showFirstLayer();
            }

            // Check Menu state
            else if (!menuController.closeMenuIfOpen() && !navigationState.hasScanner()) {
                // Check navigation history
                if (!navigationStack.goBack()) {
                    super.onBackPressed();
                    Logger.info(logTag, "onBackPressed/last page on current stack => exit activity");
                } else {
                    Logger.info(logTag, "onBackPressed in SGNavigationStackController", true);
                }
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onTrimMemory(final int level) {
        // The level reaches lifecycleDispatcher before logging; the switch below only logs the
        // level's name, and any value it does not list is logged as DEFAULT.
        super.onTrimMemory(level);

        lifecycleDispatcher.onTrimMemory(level);

        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_LOW");
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_UI_HIDDEN");
                break;
            case TRIM_MEMORY_BACKGROUND:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_BACKGROUND");
                break;
            case TRIM_MEMORY_MODERATE:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_MODERATE");
                break;
            case TRIM_MEMORY_COMPLETE:
                Logger.info(logTag, "call onTrimMemory with level - TRIM_MEMORY_COMPLETE");
                break;
            default:
                Logger.info(logTag, "call onTrimMemory with level - DEFAULT");
                break;
        }
    }


    /**
     * Forwards permission results to the permission handler
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only requestCode and permissions are passed on; grantResults goes only to the framework
        // call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHandler.onRequestPermissionsResult(requestCode, permissions);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose(logTag,
                "onActivityResult - requestCode: " + requestCode
                        + " - resultCode: " + resultCode);
        // The last argument is a success flag that is true only for RESULT_OK, so a cancelled
        // request (RESULT_CANCELED) arrives as false.
        lifecycleDispatcher.onActivityResult(requestCode, resultCode, data, resultCode == RESULT_OK);
    }


    /**
     * Clears the Cache of a WebView and/or of the pages, optionally also the app storage.
     */
    public final void clearWebViewCache(final SGWebView webView, final List<String> uris, final boolean clearAppStorage) {
        // A non-null uris list removes just those pages from the cache engine; null clears the
        // whole cache and passes clearAppStorage along. Example: uris null and clearAppStorage
        // false clear the page cache but keep the preferences.
        if (uris != null) {
            cacheManager.removePages(uris);
        } else {
            cacheManager.clearCache(clearAppStorage);
        }
        // A null webView is skipped; otherwise its own clearCache(true) is called.
        if (webView != null) {
            webView.clearCache(true);
        }

        if (clearAppStorage) {
            // Falls back to AppServices when setupDependencies has not yet set appStorage.
            if (appStorage == null) {
                appStorage = AppServices.instance.sessionManager;
            }
            // Removes every key in that preferences file; commit writes synchronously before it
            // returns.
            final SharedPreferences.Editor editor = appStorage.preferences.edit();
            editor.clear();
            editor.commit();
            // Runs even when uris was given, so with clearAppStorage true the whole cache is
            // cleared too.
            cacheManager.clearCache(clearAppStorage);
        }
    }
}
