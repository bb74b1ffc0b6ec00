/*
 * Keeps a running count of started activities and reports only the moments that count moves
 * between zero and one: the first start signals foreground and the last stop signals background.
 * Each such change goes to the app's event bus and, as a named event, to the web views.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.event.ApplicationState;
import com.telbero.android.lib.event.Event;

import org.json.JSONArray;

/**
 * Counts the started activities and tells the app's bus and the web views when the app enters
 * the foreground or the background
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private final EventBroadcaster eventBroadcaster;
    private final ApplicationComponents eventBus;
    private int startedActivities;

    public ForegroundTracker(EventBroadcaster eventBroadcaster, ApplicationComponents eventBus) {
        this.eventBroadcaster = eventBroadcaster;
        this.eventBus = eventBus;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the value before incrementing it: with no started activity, 0 matches and the
        // count becomes 1, while a second activity that starts sees 1 and stays silent.
        if (startedActivities++ == 0) {
            notifyState(ApplicationState.APPLICATION_DID_ENTER_FOREGROUND, "applicationDidEnterForeground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count at zero when a stop arrives without a matching start,
        // so no background event fires in that case.
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyState(ApplicationState.APPLICATION_DID_ENTER_BACKGROUND, "applicationDidEnterBackground");
        }
    }

    private void notifyState(ApplicationState state, String event) {
        eventBus.post(new Event(state));
        // The web views get the event with an empty argument array.
        eventBroadcaster.broadcast(event, new JSONArray());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
