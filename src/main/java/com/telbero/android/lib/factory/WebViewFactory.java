/*
 * Supplies the webview-package WebViewFactory, a different class with the same simple name, which
 * is why it has to be written with its full package name here. create takes eleven providers and
 * stores them, and each get call draws one value from every provider, in declaration order, and
 * passes them to a new instance of that class. No module object is involved and nothing is cached
 * between calls, so every get builds a separate instance from the providers' current results.
 */
package com.telbero.android.lib.factory;

import android.content.Context;

import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.file.FileSupplier;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.navigation.TabControllerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewFactory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * Yields the WebViewCookies passed as the second constructor argument.
   */
  private final Provider<WebViewCookies> settingsControllerProvider;

  private final Provider<PermissionController> permissionControllerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<TabControllerApi> tabControllerProvider;

  private final Provider<SGCommandHandlerHelper> helperProvider;

  /**
   * Yields the ActivityHelper passed seventh.
   */
  private final Provider<ActivityHelper> backgroundManagerProvider;

  /**
   * Yields the ActivityResultRegistry passed eighth.
   */
  private final Provider<ActivityResultRegistry> backgroundServiceProvider;

  /**
   * Yields the FileSupplier passed ninth.
   */
  private final Provider<FileSupplier> navigationControllerProvider;

  /**
   * Yields the BrightnessController passed tenth; ActivityBridgeFactory produces that type as a
   * ScreenBrightnessController.
   */
  private final Provider<BrightnessController> activityBridgeProvider;

  /**
   * Yields the JsonCodec passed last, the same codec type CacheWebViewFactory consumes.
   */
  private final Provider<JsonCodec> jsonParserProvider;

  /**
   * Assertions run only when enabled, so with them off a null provider is stored and throws a
   * NullPointerException once get calls it.
   */
  private WebViewFactory(
      Provider<Context> contextProvider, Provider<WebViewCookies> settingsControllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider, Provider<TabControllerApi> tabControllerProvider, Provider<SGCommandHandlerHelper> helperProvider, Provider<ActivityHelper> backgroundManagerProvider, Provider<ActivityResultRegistry> backgroundServiceProvider, Provider<FileSupplier> navigationControllerProvider, Provider<BrightnessController> activityBridgeProvider, Provider<JsonCodec> jsonParserProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsControllerProvider != null;
    this.settingsControllerProvider = settingsControllerProvider;
    assert permissionControllerProvider != null;
    this.permissionControllerProvider = permissionControllerProvider;
    assert permissionUtilsProvider != null;
    this.permissionUtilsProvider = permissionUtilsProvider;
    assert tabControllerProvider != null;
    this.tabControllerProvider = tabControllerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert backgroundManagerProvider != null;
    this.backgroundManagerProvider = backgroundManagerProvider;
    assert backgroundServiceProvider != null;
    this.backgroundServiceProvider = backgroundServiceProvider;
    assert navigationControllerProvider != null;
    this.navigationControllerProvider = navigationControllerProvider;
    assert activityBridgeProvider != null;
    this.activityBridgeProvider = activityBridgeProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public final Object get() {  
    // Arguments are evaluated left to right, so the providers run in the order listed; that order
    // must line up with the target constructor's parameters, and since every parameter type here
    // differs, a swap would fail to compile rather than silently mix values.
    return Preconditions.checkNotNull(
        new com.telbero.android.lib.controller.webview.WebViewFactory(contextProvider.get(), settingsControllerProvider.get(), permissionControllerProvider.get(), permissionUtilsProvider.get(), tabControllerProvider.get(), helperProvider.get(), backgroundManagerProvider.get(), backgroundServiceProvider.get(), navigationControllerProvider.get(), activityBridgeProvider.get(), jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The return type names the fully qualified target class because of the same name clash as in
   * get.
   */
  public static Factory<com.telbero.android.lib.controller.webview.WebViewFactory> create(
      Provider<Context> contextProvider, Provider<WebViewCookies> settingsControllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider, Provider<TabControllerApi> tabControllerProvider, Provider<SGCommandHandlerHelper> helperProvider, Provider<ActivityHelper> backgroundManagerProvider, Provider<ActivityResultRegistry> backgroundServiceProvider, Provider<FileSupplier> navigationControllerProvider, Provider<BrightnessController> activityBridgeProvider, Provider<JsonCodec> jsonParserProvider) {  
    return new WebViewFactory(contextProvider, settingsControllerProvider, permissionControllerProvider, permissionUtilsProvider, tabControllerProvider, helperProvider, backgroundManagerProvider, backgroundServiceProvider, navigationControllerProvider, activityBridgeProvider, jsonParserProvider);
  }
}
