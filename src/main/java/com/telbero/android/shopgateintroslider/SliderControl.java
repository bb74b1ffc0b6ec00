/*
 * Operations callers use to show, hide, rebuild and finish an intro slider, and to receive its
 * events.
 */
package com.telbero.android.shopgateintroslider;

import com.telbero.android.shopgateintroslider.listener.IntroSliderStatusListener;

public interface SliderControl {

    void show();

    void hide();

    void refresh();

    void markFinished();

    void setIntroSliderStatusListener(IntroSliderStatusListener introSliderStatusListener);
}
