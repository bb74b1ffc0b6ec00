/*
 * Produces the WebViewRegistry binding as a new WebViewManager built from the current Activity and
 * an ActivityResultRegistry, both fetched from providers on every get call. create is the only way
 * to build the factory, and it keeps the WebViewModule4 instance and both providers in final
 * fields.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.webview.WebViewManager;
import com.telbero.android.lib.controller.webview.WebViewRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewControllerFactory implements Factory {
  private final WebViewModule4 module;

  private final Provider<Activity> activityProvider;

  /**
   * Supplies the ActivityResultRegistry passed as the second WebViewManager argument.
   */
  private final Provider<ActivityResultRegistry> backgroundServiceProvider;

  private WebViewControllerFactory(
      WebViewModule4 module, 
      Provider<Activity> activityProvider, Provider<ActivityResultRegistry> backgroundServiceProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert backgroundServiceProvider != null;
    this.backgroundServiceProvider = backgroundServiceProvider;
  }

  @Override
  public final Object get() {  
    // The Activity is fetched before the registry since arguments evaluate left to right; the null
    // check always passes for a new object.
    return Preconditions.checkNotNull(
        new WebViewManager(activityProvider.get(), backgroundServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebViewRegistry> create(
      WebViewModule4 module, 
      Provider<Activity> activityProvider, Provider<ActivityResultRegistry> backgroundServiceProvider) {  
    return new WebViewControllerFactory(module, activityProvider, backgroundServiceProvider);
  }
}
