package com.telbero.android.shopgateintroslider.listener;

/**
 * Informed when the intro slider is shown or skipped.
 */
public interface IntroSliderStatusListener {

    /**
     * @param itemCount number of slides shown
     */
    void onSliderShown(int itemCount);

    /**
     * @param itemCount number of slides
     * @param position  position of the slide the slider was left on
     * @param index     number of slides after that one
     */
    void onSliderSkipped(int itemCount, int position, int index);
}
