package com.telbero.android.lib.controller.callbacks;

import com.telbero.android.lib.view.custom.layer.BaseLayer;

/**
 * Informed when a layer was attached to the window and when it was dismissed
 */
public interface LayerDismissListener {
    void onDismissAll();

    void onLayerDismissed(BaseLayer layer);
}
