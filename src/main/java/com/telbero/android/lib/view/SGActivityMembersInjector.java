/*
 * Fills the injectable fields of an SGActivityAbstract from fourteen providers. create is the only
 * way to build it, because the constructor is private. injectMembers casts its argument, rejects
 * null, and calls each provider's get once per injection, writing each result into the matching
 * field. It sits in the activity's package because several of those fields are package-private.
 */
package com.telbero.android.lib.view;

import android.app.Fragment;

import com.telbero.android.lib.controller.ControllerHub;
import com.telbero.android.lib.controller.ForegroundTracker;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.push.routing.IntentHandler;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector type, so injectMembers takes an Object and casts it itself.
 */
public final class SGActivityMembersInjector implements MembersInjector {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<ControllerHub> controllersProvider;
    /**
     * Supplies the activity's cacheHelper field.
     */
    private final Provider<BranchSession> loggerProvider;
    private final Provider<IntroSliderPresenter> introSliderControllerProvider;
    private final Provider<TrackingDispatcher> dataControllerProvider;
    /**
     * Supplies the package-private hookRegistry field.
     */
    private final Provider<FacebookLoginHandler> hookRegistryProvider;
    private final Provider<AmazonAuthController> requestHandlerProvider;
    private final Provider<ActivityResultRegistry> lifecycleDispatcherProvider;
    private final Provider<ForegroundTracker> activityCallbacksProvider;
    private final Provider<TabControllerApi> navigationStackProvider;
    private final Provider<DrawerWebViewManager> menuControllerProvider;
    /**
     * Supplies navigationState, which the activity's back handling asks whether a scanner is
     * present.
     */
    private final Provider<ScannerView> navigationStateProvider;
    private final Provider<PermissionController> permissionHandlerProvider;
    private final Provider<IntentHandler> sessionManagerProvider;

  @Override
  public final void injectMembers(Object _instance) {
    // An argument that is not an SGActivityAbstract fails here with ClassCastException; null
    // passes the cast and is rejected just below with NullPointerException.
    SGActivityAbstract activity = (SGActivityAbstract) _instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
    
    // Fields are filled in declaration order, each with its own get() call; whether two injections
    // share an instance depends on how each provider is scoped.
    activity.fragmentInjector = fragmentInjectorProvider.get();
    
    
      ((SGActivityAbstract) activity).controllers = controllersProvider.get();
      ((SGActivityAbstract) activity).cacheHelper= loggerProvider.get();
      ((SGActivityAbstract) activity).introSliderController= introSliderControllerProvider.get();
      ((SGActivityAbstract) activity).dataController = dataControllerProvider.get();
      ((SGActivityAbstract) activity).hookRegistry = hookRegistryProvider.get();
      ((SGActivityAbstract) activity).requestHandler = requestHandlerProvider.get();
      ((SGActivityAbstract) activity).lifecycleDispatcher = lifecycleDispatcherProvider.get();
      ((SGActivityAbstract) activity).activityCallbacks = activityCallbacksProvider.get();
      ((SGActivityAbstract) activity).navigationStack = navigationStackProvider.get();
      ((SGActivityAbstract) activity).menuController = menuControllerProvider.get();
      ((SGActivityAbstract) activity).navigationState = navigationStateProvider.get();
      ((SGActivityAbstract) activity).permissionHandler = permissionHandlerProvider.get();
      ((SGActivityAbstract) activity).sessionManager = sessionManagerProvider.get();
  
    }
  }

  /**
   * The asserts run only when assertions are enabled; without them a null provider is accepted
   * here and fails later, with NullPointerException, when injectMembers calls its get.
   */
  private SGActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ControllerHub> controllersProvider, 
      Provider<BranchSession> loggerProvider, 
      Provider<IntroSliderPresenter> introSliderControllerProvider, 
      Provider<TrackingDispatcher> dataControllerProvider, 
      Provider<FacebookLoginHandler> hookRegistryProvider, 
      Provider<AmazonAuthController> requestHandlerProvider, 
      Provider<ActivityResultRegistry> lifecycleDispatcherProvider, 
      Provider<ForegroundTracker> activityCallbacksProvider, 
      Provider<TabControllerApi> navigationStackProvider, 
      Provider<DrawerWebViewManager> menuControllerProvider, 
      Provider<ScannerView> navigationStateProvider, 
      Provider<PermissionController> permissionHandlerProvider, 
      Provider<IntentHandler> sessionManagerProvider) {  
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert controllersProvider != null;
    this.controllersProvider = controllersProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert introSliderControllerProvider != null;
    this.introSliderControllerProvider = introSliderControllerProvider;
    assert dataControllerProvider != null;
    this.dataControllerProvider = dataControllerProvider;
    assert hookRegistryProvider != null;
    this.hookRegistryProvider = hookRegistryProvider;
    assert requestHandlerProvider != null;
    this.requestHandlerProvider = requestHandlerProvider;
    assert lifecycleDispatcherProvider != null;
    this.lifecycleDispatcherProvider = lifecycleDispatcherProvider;
    assert activityCallbacksProvider != null;
    this.activityCallbacksProvider = activityCallbacksProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert menuControllerProvider != null;
    this.menuControllerProvider = menuControllerProvider;
    assert navigationStateProvider != null;
    this.navigationStateProvider = navigationStateProvider;
    assert permissionHandlerProvider != null;
    this.permissionHandlerProvider = permissionHandlerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * All fourteen parameter types differ, so passing the providers in the wrong order fails to
   * compile instead of wiring a field to the wrong provider.
   */
  public static MembersInjector<SGActivityAbstract> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ControllerHub> controllersProvider, 
      Provider<BranchSession> loggerProvider, 
      Provider<IntroSliderPresenter> introSliderControllerProvider, 
      Provider<TrackingDispatcher> dataControllerProvider, 
      Provider<FacebookLoginHandler> hookRegistryProvider, 
      Provider<AmazonAuthController> requestHandlerProvider, 
      Provider<ActivityResultRegistry> lifecycleDispatcherProvider, 
      Provider<ForegroundTracker> activityCallbacksProvider, 
      Provider<TabControllerApi> navigationStackProvider, 
      Provider<DrawerWebViewManager> menuControllerProvider, 
      Provider<ScannerView> navigationStateProvider, 
      Provider<PermissionController> permissionHandlerProvider, 
      Provider<IntentHandler> sessionManagerProvider) {   
    // Arguments go to the private constructor in the same order.
    return new SGActivityMembersInjector(
        fragmentInjectorProvider, controllersProvider, loggerProvider, introSliderControllerProvider, dataControllerProvider, hookRegistryProvider, requestHandlerProvider, lifecycleDispatcherProvider, activityCallbacksProvider, navigationStackProvider, menuControllerProvider, navigationStateProvider, permissionHandlerProvider, sessionManagerProvider);
  }

}
