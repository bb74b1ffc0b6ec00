package com.telbero.android.shopgateintroslider.listener;

/**
 * Told when the intro slider is shown or skipped.
 */
public interface IntroSliderStatusListener {

    /**
     * @param itemCount number of slides
     */
    void onSliderShown(int itemCount);

    /**
     * @param itemCount number of slides
     * @param position  slides left after the current one
     * @param index     index of the current slide
     */
    void onSliderSkipped(int itemCount, int position, int index);
}
