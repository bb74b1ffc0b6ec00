package com.telbero.android.lib.controller.appconfig.listener;

import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;

public interface AppConfigListener {

    /**
     * Notify listener that the user has confirmed app config data input.
     *
     * @param data Incoming data.
     */
    void onConfirm(final SGAppConfigData data);

    /**
     * Notify listener that the user has canceled app configuration.
     */
    void onCancel();
}
