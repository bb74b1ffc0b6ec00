/*
 * Listener that ignores both slider events; IntroSlider uses it as its default, so its calls need
 * no null check.
 */
package com.telbero.android.shopgateintroslider;

import com.telbero.android.shopgateintroslider.listener.IntroSliderStatusListener;

final class NoOpStatusListener implements IntroSliderStatusListener {

    @Override
    public final void onSliderShown(int itemCount) {
        // no-op
    }

    @Override
    public final void onSliderSkipped(int itemCount, int position, int index) {
        // no-op
    }
}
