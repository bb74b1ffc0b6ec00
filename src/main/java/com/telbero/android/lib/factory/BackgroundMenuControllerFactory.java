package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.session.IntroSliderCallback;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class BackgroundMenuControllerFactory implements Factory<IntroSliderCallback> {
  private final BackgroundMenuModule module;

  private final Provider<DrawerWebViewManager> presenterProvider;

  @Override
  public final IntroSliderCallback get() {
    IntroSliderCallback result = BackgroundMenuModule.asMenuController(presenterProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private BackgroundMenuControllerFactory(BackgroundMenuModule module//
      , Provider<DrawerWebViewManager> presenterProvider//
  ) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static Factory<IntroSliderCallback> create(BackgroundMenuModule module//
      , Provider<DrawerWebViewManager> presenterProvider//
  ) {
    return new BackgroundMenuControllerFactory(module//
        , presenterProvider//
    );
  }
}
