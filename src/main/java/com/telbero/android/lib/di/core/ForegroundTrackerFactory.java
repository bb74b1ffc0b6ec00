/*
 * Builds a ForegroundTracker from an ApplicationComponents provider and an EventBroadcaster
 * provider, creating a new tracker on each get().
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.ForegroundTracker;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ForegroundTrackerFactory implements Factory<ForegroundTracker> {
  private final Provider<ApplicationComponents> sourceProvider;
  private final Provider<EventBroadcaster> webViewProvider;

  @Override
  public final ForegroundTracker get() {
    ApplicationComponents applicationComponents = sourceProvider.get();
    EventBroadcaster eventBroadcaster = webViewProvider.get();
    return Preconditions.checkNotNull(
        new ForegroundTracker(eventBroadcaster, applicationComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ForegroundTrackerFactory(Provider<ApplicationComponents> sourceProvider,
      Provider<EventBroadcaster> webViewProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  public static Factory<ForegroundTracker> create(Provider<ApplicationComponents> sourceProvider,
      Provider<EventBroadcaster> webViewProvider) {
    return new ForegroundTrackerFactory(sourceProvider, webViewProvider);
  }
}
