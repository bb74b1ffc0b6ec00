package com.telbero.android.lib.controller.callbacks;

/**
 * Informed by a layer view when the soft keyboard is shown (the view shrinks) or hidden
 */
public interface LayerQueueCallback {
    void onLayerShown();

    void onQueueAdvance();
}
