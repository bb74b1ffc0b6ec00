/*
 * Creates a PageBridge from the injected ApplicationComponents, one new bridge per get() call.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HandlerControllerFactory implements Factory<PageBridge> {
  private final Provider<ApplicationComponents> sourceProvider;

  @Override
  public final PageBridge get() {
    ApplicationComponents applicationComponents = sourceProvider.get();
    return Preconditions.checkNotNull(
        new PageBridge(applicationComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandlerControllerFactory(Provider<ApplicationComponents> sourceProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  public static Factory<PageBridge> create(Provider<ApplicationComponents> sourceProvider) {
    return new HandlerControllerFactory(sourceProvider);
  }
}
