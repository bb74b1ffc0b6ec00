/*
 * Assembles a ScannerView: create captures an ActivityModule plus ten providers, and each get call
 * draws one value from every provider and passes them, together with the module's viewGroup field,
 * into a new ScannerViewImpl. The module is the only source read directly rather than through a
 * provider, so whatever viewGroup holds at the moment get runs is what the scanner receives.
 * Because get calls each provider on every invocation, repeated get calls build separate
 * ScannerViewImpl objects from whatever those providers return at that time.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.SparseArray;

import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.scanner.AnimationHelper;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.scanner.ScannerViewImpl;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerFactory2 implements Factory {
  /**
   * Read in get for its viewGroup field, which becomes the third ScannerViewImpl argument.
   */
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<PermissionController> permissionControllerProvider;

  private final Provider<PreloadedWebViewProvider> preloadedWebViewProvider;

  private final Provider<WebViewRegistry> webViewRegistryProvider;

  private final Provider<PageRouter> pageRouterProvider;

  private final Provider<TabControllerApi> tabControllerProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  private final Provider<DrawerWebViewManager> backgroundMenuProvider;

  /**
   * Supplies the SparseArray of strings that becomes the last constructor argument.
   */
  private final Provider<SparseArray<String>> sparseArrayProvider;

  /**
   * Each assert guards one argument but runs only when assertions are enabled; with them off a
   * null provider is kept and throws a NullPointerException the first time get calls it.
   */
  private ControllerFactory2(
      ActivityModule module, 
      Provider<Activity> activityProvider, Provider<FragmentManager> fragmentManagerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PreloadedWebViewProvider> preloadedWebViewProvider, Provider<WebViewRegistry> webViewRegistryProvider, Provider<PageRouter> pageRouterProvider, Provider<TabControllerApi> tabControllerProvider, Provider<AnimationHelper> animationHelperProvider, Provider<DrawerWebViewManager> backgroundMenuProvider, Provider<SparseArray<String>> sparseArrayProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert permissionControllerProvider != null;
    this.permissionControllerProvider = permissionControllerProvider;
    assert preloadedWebViewProvider != null;
    this.preloadedWebViewProvider = preloadedWebViewProvider;
    assert webViewRegistryProvider != null;
    this.webViewRegistryProvider = webViewRegistryProvider;
    assert pageRouterProvider != null;
    this.pageRouterProvider = pageRouterProvider;
    assert tabControllerProvider != null;
    this.tabControllerProvider = tabControllerProvider;
    assert animationHelperProvider != null;
    this.animationHelperProvider = animationHelperProvider;
    assert backgroundMenuProvider != null;
    this.backgroundMenuProvider = backgroundMenuProvider;
    assert sparseArrayProvider != null;
    this.sparseArrayProvider = sparseArrayProvider;
  }

  @Override
  public final Object get() {  
    // Arguments are evaluated left to right, so the providers run in the order listed, with the
    // module's viewGroup read between the fragment manager and permission controller providers;
    // this order has to match the ScannerViewImpl constructor's parameters.
    return Preconditions.checkNotNull(
        new ScannerViewImpl(
            activityProvider.get(), fragmentManagerProvider.get(), this.module.viewGroup, permissionControllerProvider.get(), preloadedWebViewProvider.get(), webViewRegistryProvider.get(), pageRouterProvider.get(), tabControllerProvider.get(), animationHelperProvider.get(), backgroundMenuProvider.get(), sparseArrayProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<ScannerView> create(
      ActivityModule module, 
      Provider<Activity> activityProvider, Provider<FragmentManager> fragmentManagerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PreloadedWebViewProvider> preloadedWebViewProvider, Provider<WebViewRegistry> webViewRegistryProvider, Provider<PageRouter> pageRouterProvider, Provider<TabControllerApi> tabControllerProvider, Provider<AnimationHelper> animationHelperProvider, Provider<DrawerWebViewManager> backgroundMenuProvider, Provider<SparseArray<String>> sparseArrayProvider) {  
    return new ControllerFactory2(module, activityProvider, fragmentManagerProvider, permissionControllerProvider, preloadedWebViewProvider, webViewRegistryProvider, pageRouterProvider, tabControllerProvider, animationHelperProvider, backgroundMenuProvider, sparseArrayProvider);
  }
}
