package com.telbero.android.lib.factory;

import android.content.Context;

import com.telbero.android.lib.controller.background.BackgroundManager;
import com.telbero.android.lib.controller.background.BackgroundService;
import com.telbero.android.lib.controller.bridge.ActivityBridge;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.json.JsonParser;
import com.telbero.android.lib.controller.navigation.NavigationController;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.controller.settings.SettingsController;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.webview.WebViewBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsController> settingsControllerProvider;

  private final Provider<PermissionController> permissionControllerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<TabControllerApi> tabControllerProvider;

  private final Provider<SGCommandHandlerHelper> helperProvider;

  private final Provider<BackgroundManager> backgroundManagerProvider;

  private final Provider<BackgroundService> backgroundServiceProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ActivityBridge> activityBridgeProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private WebViewFactory(
      Provider<Context> contextProvider, Provider<SettingsController> settingsControllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider, Provider<TabControllerApi> tabControllerProvider, Provider<SGCommandHandlerHelper> helperProvider, Provider<BackgroundManager> backgroundManagerProvider, Provider<BackgroundService> backgroundServiceProvider, Provider<NavigationController> navigationControllerProvider, Provider<ActivityBridge> activityBridgeProvider, Provider<JsonParser> jsonParserProvider) {  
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
    return Preconditions.checkNotNull(
        new WebViewBridge(contextProvider.get(), settingsControllerProvider.get(), permissionControllerProvider.get(), permissionUtilsProvider.get(), tabControllerProvider.get(), helperProvider.get(), backgroundManagerProvider.get(), backgroundServiceProvider.get(), navigationControllerProvider.get(), activityBridgeProvider.get(), jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebViewBridge> create(
      Provider<Context> contextProvider, Provider<SettingsController> settingsControllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider, Provider<TabControllerApi> tabControllerProvider, Provider<SGCommandHandlerHelper> helperProvider, Provider<BackgroundManager> backgroundManagerProvider, Provider<BackgroundService> backgroundServiceProvider, Provider<NavigationController> navigationControllerProvider, Provider<ActivityBridge> activityBridgeProvider, Provider<JsonParser> jsonParserProvider) {  
    return new WebViewFactory(contextProvider, settingsControllerProvider, permissionControllerProvider, permissionUtilsProvider, tabControllerProvider, helperProvider, backgroundManagerProvider, backgroundServiceProvider, navigationControllerProvider, activityBridgeProvider, jsonParserProvider);
  }
}
