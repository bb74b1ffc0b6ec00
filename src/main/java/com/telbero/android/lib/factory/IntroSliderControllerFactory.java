/*
 * Supplies an IntroSliderPresenter assembled from seven dependencies: a Context, the
 * SliderControl, an IntroSliderCallback, a SessionStore, an AppVersionHelper, a TrackingDispatcher
 * and a Gson. Each dependency is pulled from its provider when get() runs. They are passed to
 * IntroSliderModule.createController, a static helper, so no module instance is needed. create()
 * is the only entry point, since the constructor is private, and every get() call yields a new
 * presenter.
 */
package com.telbero.android.lib.factory;

import android.content.Context;
import com.google.gson.Gson;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.controller.session.IntroSliderCallback;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.shopgateintroslider.SliderControl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IntroSliderControllerFactory implements Factory<IntroSliderPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SliderControl> introSliderProvider;

  /**
   * Supplies the IntroSliderCallback. Likewise storageProvider, analyticsProvider and
   * eventProvider supply the SessionStore, AppVersionHelper and TrackingDispatcher respectively.
   */
  private final Provider<IntroSliderCallback> configProvider;

  private final Provider<SessionStore> storageProvider;

  private final Provider<AppVersionHelper> analyticsProvider;

  private final Provider<TrackingDispatcher> eventProvider;

  private final Provider<Gson> gsonProvider;

  @Override
  public IntroSliderPresenter get() {
    // Arguments are fetched left to right, context first and gson last. A provider that throws
    // stops construction before the presenter exists, and the remaining providers are not asked.
    IntroSliderPresenter provided =
        IntroSliderModule.createController(
            contextProvider.get(),
            introSliderProvider.get(),
            configProvider.get(),
            storageProvider.get(),
            analyticsProvider.get(),
            eventProvider.get(),
            gsonProvider.get());
    // createController returns a new object, so this check does not trip with the helper as
    // written. It still guarantees callers a non-null presenter.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntroSliderPresenter> create(
      Provider<Context> contextProvider,
      Provider<SliderControl> introSliderProvider,
      Provider<IntroSliderCallback> configProvider,
      Provider<SessionStore> storageProvider,
      Provider<AppVersionHelper> analyticsProvider,
      Provider<TrackingDispatcher> eventProvider,
      Provider<Gson> gsonProvider) {
    return new IntroSliderControllerFactory(
        contextProvider,
        introSliderProvider,
        configProvider,
        storageProvider,
        analyticsProvider,
        eventProvider,
        gsonProvider);
  }

  private IntroSliderControllerFactory(
      Provider<Context> contextProvider,
      Provider<SliderControl> introSliderProvider,
      Provider<IntroSliderCallback> configProvider,
      Provider<SessionStore> storageProvider,
      Provider<AppVersionHelper> analyticsProvider,
      Provider<TrackingDispatcher> eventProvider,
      Provider<Gson> gsonProvider) {
    // Assertions run only when enabled. Without them a null provider is stored and fails with
    // NullPointerException at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert introSliderProvider != null;
    this.introSliderProvider = introSliderProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventProvider != null;
    this.eventProvider = eventProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
}
