package com.telbero.android.lib.controller;

import com.telbero.android.lib.controller.callbacks.LayerDismissListener;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.BaseLayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Shows the layers (alerts, notifications) one at a time: a layer waits in the queue while
 * another is shown, and the next one shows when the shown one is dismissed.
 */
public final class LayerManager implements LayerDismissListener, CloseViewListener {
    private static LayerManager instance;

    private final String tag = getClass().getSimpleName();

    /**
     * notification web views by url
     */
    public final Map<String, SGWebView> webViewCache = new HashMap<>();

    /**
     * the shown layer first, then the waiting ones
     */
    private final LinkedList<BaseLayer> layers = new LinkedList<>();
    private boolean firstShown;

    public static synchronized LayerManager getInstance() {
        if (instance == null) {
            instance = new LayerManager();
        }
        return instance;
    }

    public void showLayer(BaseLayer layer) {
        layer.setListener(this);
        layers.add(layer);
        if (layers.size() == 1) {
            showFirstLayer();
        }
    }

    public boolean isQueueEmpty() {
        return layers.isEmpty();
    }

    /**
     * shows the first layer of the queue unless it is shown already
     */
    public void showFirstLayer() {
        if (!firstShown && !layers.isEmpty()) {
            firstShown = true;
            layers.getFirst().show();
        }
    }

    @Override
    public void onDismissAll() {
        Logger.verbose(tag, "layer attached, " + layers.size() + " in queue");
    }

    @Override
    public void onLayerDismissed(BaseLayer layer) {
        if (!layers.isEmpty() && layers.getFirst() == layer) {
            firstShown = false;
        }
        layers.remove(layer);
        showFirstLayer();
    }

    /**
     * a notification page asked to be closed: dismiss the shown layer
     */
    @Override
    public void onCloseView() {
        if (firstShown) {
            layers.getFirst().provokeDismiss();
        }
    }

    public void clearWebViews() {
        for (SGWebView webView : webViewCache.values()) {
            webView.deallocate();
        }
        webViewCache.clear();
    }
}
