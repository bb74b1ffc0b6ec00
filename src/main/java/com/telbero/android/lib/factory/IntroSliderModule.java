/*
 * Carries the SliderControl given by its creator and offers a static helper that assembles an
 * IntroSliderPresenter from seven dependencies. IntroSliderFactory reads the slider field, and
 * IntroSliderControllerFactory calls the helper.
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

public class IntroSliderModule {
  /**
   * Package-visible, so IntroSliderFactory can return it directly. It is final, so it stays the
   * instance given to the constructor.
   */
  final SliderControl introSlider;

  public IntroSliderModule(SliderControl introSlider) {
    this.introSlider = introSlider;
  }

  /**
   * Static, so callers need no module instance; every call builds a new presenter from the given
   * arguments.
   */
  static IntroSliderPresenter createController(
      Context context,
      SliderControl slider,
      IntroSliderCallback callback,
      SessionStore storage,
      AppVersionHelper analytics,
      TrackingDispatcher event,
      Gson gson) {
    return new IntroSliderPresenter(context, slider, callback, storage, analytics, event, gson);
  }
}
