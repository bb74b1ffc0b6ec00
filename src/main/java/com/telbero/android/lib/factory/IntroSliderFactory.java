/*
 * Supplies the SliderControl held by an IntroSliderModule, returning that same stored instance on
 * every get() call.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.shopgateintroslider.SliderControl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntroSliderFactory implements Factory<SliderControl> {
  private final IntroSliderModule module;

  @Override
  public SliderControl get() {
    // If the module was built with a null slider, every get() throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.introSlider, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SliderControl> create(IntroSliderModule module) {
    return new IntroSliderFactory(module);
  }

  private IntroSliderFactory(IntroSliderModule module) {
    assert module != null;
    this.module = module;
  }
}
