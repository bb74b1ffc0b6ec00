package com.telbero.android.lib.controller.geofencing.calravik;

import com.calravik.retail.android.ConfigHookBroadcastReceiver;
import com.calravik.retail.android.PlotConfiguration;
import com.telbero.android.lib.controller.logger.Logger;

/**
 * Telbero config hook class used to set {@link CalraVikController#publicToken token} in {@link com.calravik.retail.android.PlotConfiguration}
 */
public class SGPlotConfigHook extends ConfigHookBroadcastReceiver {

    /**
     * class identifier for logging
     */
    private String tag = getClass().getSimpleName();

    /**
     * override parent class loadConfig method to set our own public token
     *
     * @param configuration      calravik configuration
     * @param loadConfigCallback called to load calravik configuration after our own update
     */
    @Override
    public void loadConfig(final PlotConfiguration configuration, final LoadConfigCallback loadConfigCallback) {
        final String publicToken = CalraVikController.publicToken;
        if (publicToken != null) {
            configuration.setPublicToken(publicToken);
        }

        Logger.info(tag, "plot config hook called for token: " + publicToken);
        loadConfigCallback.loadWithConfig(configuration);
    }
}
