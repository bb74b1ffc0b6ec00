package com.telbero.android.lib.controller.geofencing.calravik;

import android.app.Activity;
import android.content.Intent;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Plot;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.push.PushIntentListener;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the Plot project notifications
 */
public final class CalraVikController implements PlotController, PushIntentListener {

    /**
     * class identifier for logging
     */
    private String tag = getClass().getSimpleName();

    /**
     * context of our app
     */
    private Activity activity;

    /**
     * Keeping it static so that it can be used in SGPlotConfigHook
     */
    static String publicToken;

    /**
     * Preference store to get tokens
     */
    private SharedPreferencesStore preferences;

    /**
     * JSON serialization of notifications
     */
    private JsonCodec notificationSerializer;

    /**
     * event bridge will allow us to send events to JS
     */
    private BufferedEventBroadcaster eventBridge;

    /**
     * constructor
     *
     * @param activity      main activity of our application
     * @param serializer    codec object to be used for json serialization
     * @param preferences   reference for shared preference
     * @param eventBridge   event bridge to send notifications with background
     */
    public CalraVikController(
            final Activity activity,
            JsonCodec serializer,
            SharedPreferencesStore preferences,
            BufferedEventBroadcaster eventBridge
    ) {
        this.activity = activity;
        this.notificationSerializer = serializer;
        this.preferences = preferences;
        this.eventBridge = eventBridge;

        String token = this.preferences.getString("plotProjectToken", null);
        if (token != null) {
            publicToken = token;
            Plot.init(this.activity);
            Plot.disable();
        }
    }

    /**
     * Enable plot projects with respective Token
     *
     * @param token telbero enabled token from plot projects console
     */
    @Override
    public final void enable(final String token) {
        publicToken = token;
        Plot.init(activity);
        Plot.enable();
        preferences.putString("plotProjectToken", token);
    }

    /**
     * stop monitoring
     */
    @Override
    public final void disable() {
        Plot.disable();
    }

    /**
     * Handles the notification intent and passes it to the JS side
     */
    @Override
    public final void handleIntent(Intent intent) {
        FilterableNotification filterableNotification =
                intent.getParcelableExtra("notification");
        if (filterableNotification != null) {
            PlotNotification notification = new PlotNotification(filterableNotification);
            String jsonString = notificationSerializer.toJson(notification);
            JSONArray params = new JSONArray();
            try {
                params.put(new JSONObject(jsonString));
            } catch (JSONException e) {
                Logger.warning(tag, "calraVikHandleNotification cannot convert notification to json");
            }
            Logger.verbose(tag, "Broadcasting plot event with params: " + params);
            eventBridge.onEvent("calraVikHandleNotification", params);
        }
    }
}
