/*
 * Lets an app supply or alter the SDK configuration before the SDK starts. A broadcast carries the
 * current configuration and some flags; onReceive takes a lock handle and passes both to the app's
 * loadConfig, and the app answers through a one-shot ConfigCallback. In normal runs the callback
 * starts Plot with the returned configuration. In test runs it instead stores the result in a
 * static field guarded by configLock, where getTestConfiguration waits for it. The callback always
 * completes the lock handle, so loadConfig has to call it exactly once for the handle to be
 * finished.
 */
package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationIntents;

public abstract class ConfigHookBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the last configuration delivered in test mode. It is only read and written while
     * holding configLock, and getTestConfiguration clears it after reading it, so a value does not
     * carry over from one test to the next.
     */
    private static PlotConfiguration pendingConfiguration = null;
    private static final Object configLock = new Object();
    private Context appContext = null;

    public interface LoadConfigCallback {
        void loadWithConfig(PlotConfiguration plotConfiguration);
    }

    /**
     * One instance is made per received broadcast, carrying the flags read from the extras and the
     * lock handle taken in onReceive.
     */
    private static final class ConfigCallback implements LoadConfigCallback {
        private final boolean forceUpdateLocation;
        private final boolean startPlot;
        private final boolean isTest;
        private final ResultListener lockHandle;

        private Context context;
        private boolean loaded = false;

        public ConfigCallback(boolean isTest, boolean forceUpdateLocation, boolean startPlot,
                              Context context, ResultListener lockHandle) {
            this.isTest = isTest;
            this.forceUpdateLocation = forceUpdateLocation;
            this.startPlot = startPlot;
            this.context = context;
            this.lockHandle = lockHandle;
        }

        @Override
        public final void loadWithConfig(PlotConfiguration plotConfiguration) {
            // A second call throws before it touches Plot or the lock handle, so only the first
            // call completes the handle.
            if (loaded) {
                throw new IllegalStateException("The callback is called more than once.");
            }
            loaded = true;

            try {
                // Intents built by createTestConfigHookIntent set isTest, so the result goes to
                // waiting test code instead of starting the SDK.
                if (isTest) {
                    deliverConfiguration(plotConfiguration);
                } else {
                    Plot.start(context, plotConfiguration, forceUpdateLocation, startPlot);
                }
            } finally {
                // Runs even if Plot.start or the delivery throws, so the lock handle taken in
                // onReceive is always completed once the callback runs.
                lockHandle.release();
            }

            // Drops the context reference once it has been used; this line is skipped when the try
            // block throws.
            context = null;
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // The application context, not the receiver's own context, is what reaches the lock
            // manager and the callback.
            appContext = context.getApplicationContext();
            Bundle extras = intent.getExtras();
            // A broadcast with no extras does nothing: no lock is taken and loadConfig is not
            // called.
            if (extras != null) {
                // Missing boolean extras read as false.
                boolean forceUpdateLocation = extras.getBoolean("forceUpdateLocation");
                boolean startPlot = extras.getBoolean("startPlot");
                PlotConfiguration configuration
                        = (PlotConfiguration) extras.getSerializable("plotConfiguration");
                boolean isTest = extras.getBoolean("isTest", false);

                // Acquired before loadConfig, whose work may finish later on another thread; the
                // callback completes this handle when the configuration arrives.
                ResultListener lockHandle = LockFactory.getInstance(appContext).newLock("ConfigHook");
                loadConfig(configuration, new ConfigCallback(isTest, forceUpdateLocation, startPlot, appContext,
                        lockHandle));
            }
        } catch (Exception e) {
            // Exceptions from reading extras, acquiring the lock or a synchronous loadConfig are
            // logged rather than thrown out of onReceive.
            Logger.logError(context, "ConfigHookBroadcastReceiver", "Unhandled exception in Config Hook", e);
        }
    }

    /**
     * Loads the configuration and passes it to the given callback.<br/>
     * <br/>
     * The configuration does not have to be loaded during the execution of this method. It may be
     * done asynchronously. <b>The callback <u>must</u> be called exactly once.</b>
     *
     * @param plotConfiguration The current configuration of the SDK.
     * @param callback          The callback to be called when the configuration has been loaded.
     */
    public abstract void loadConfig(PlotConfiguration plotConfiguration, LoadConfigCallback callback);


    /**
     * Creates an Intent to test a config hook.
     *
     * @param context     A context.
     * @param testConfiguration The configuration to return to the callback.
     * @return A new Intent to start a {@link ConfigHookBroadcastReceiver}.
     */
    public static Intent createTestConfigHookIntent(Context context, PlotConfiguration testConfiguration) {
        // The action is qualified through NotificationIntents using the context, and setPackage
        // keeps the broadcast inside this app's package.
        String action = NotificationIntents.qualifyName(context, "plot.ConfigHook");
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Both flags are false and isTest is true, so the callback sends the result to
        // deliverConfiguration instead of Plot.start.
        intent.putExtra("forceUpdateLocation", false);
        intent.putExtra("startPlot", false);
        intent.putExtra("plotConfiguration", testConfiguration);
        intent.putExtra("isTest", true);
        return intent;
    }

    /**
     * Returns the configuration provided by {@link LoadConfigCallback}.
     * Should be called synchronously after sending the test intent (on the test thread).
     * This method waits up to three seconds for the callback and times out if it does not arrive.
     *
     * @return The configuration provided by the callback.
     */
    public static PlotConfiguration getTestConfiguration() {
        // wait(1000) releases configLock while waiting, which lets deliverConfiguration enter and
        // wake this thread with notifyAll. If the field is already set, the loop exits at once;
        // otherwise it waits up to three times for one second each and then reads the field again.
        // The call therefore returns within about three seconds, with null if nothing arrived.
        synchronized (configLock) {
            for (int i = 0; i < 3; i++) {
                if (pendingConfiguration != null) break;
                try {
                    configLock.wait(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early and returns null instead of the current
                    // value.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            PlotConfiguration configuration = pendingConfiguration;
            pendingConfiguration = null;
            return configuration;
        }
    }

    /**
     * Package-private; publishes the test result and wakes every thread blocked in
     * getTestConfiguration.
     */
    static void deliverConfiguration(PlotConfiguration conf) {
        synchronized (configLock) {
            pendingConfiguration = conf;
            configLock.notifyAll();
        }
    }
}
