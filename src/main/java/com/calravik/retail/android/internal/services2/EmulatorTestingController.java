/*
 * Starts EmulatorTestingService, moves it to the foreground and then polls on a repeating
 * schedule. run starts the service (startForegroundService from API 26), binds to it only to reach
 * its LocalBinder, calls startForeground with the emulator notification and unbinds. The first run
 * also begins a chain of tasks, each scheduled through the ObserverRegistry with delay 5000, that
 * reschedules itself and, while ConfigFlags reports enabled, calls StatusHolder.handleStatus with
 * a listener from newLock.
 */
package com.calravik.retail.android.internal.services2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calravik.retail.android.EmulatorTestingService;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.ConfigFlags;
import com.calravik.retail.android.internal.device.NotificationProvider;
import com.calravik.retail.android.internal.service.geofence.StatusHolder;
import com.calravik.retail.android.internal.util.Clock;

public final class EmulatorTestingController implements DebugListener {

    private final Context context;
    final NotificationProvider notifier;
    final StatusHolder sessionHandler;
    private final ObserverRegistry scheduler;
    final Clock logger;
    final ConfigFlags config;
    /**
     * Guards scheduleStop so repeated run calls add no second polling chain; it is set once and
     * never reset.
     */
    private boolean started = false;

    public EmulatorTestingController(
        Context ctx,
        NotificationProvider notifier,
        StatusHolder sessionHandler,
        Clock logger,
        ObserverRegistry scheduler,
        ConfigFlags config) {
        this.context = ctx;
        this.notifier = notifier;
        this.sessionHandler = sessionHandler;
        this.scheduler = scheduler;
        this.logger = logger;
        this.config = config;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(null, null, context, EmulatorTestingService.class);

        // From API 26 a service started with startForegroundService must call startForeground soon
        // after, which the bind callback below does.
        Starter starter = (Build.VERSION.SDK_INT >= 26) ? new ForegroundServiceStarter() : new ServiceStarter();
        starter.start(context, intent);

        context.bindService(intent, new ServiceConnection() {
            // The binder is cast to LocalBinder, so the service must return one from onBind; the
            // connection is unbound as soon as foreground is requested.
            public void onServiceConnected(ComponentName name, IBinder service) {
                Notification notification = notifier.buildEmulatorTestingNotification();
                ((LocalBinder) service).service.startForeground(10001, notification);
                context.unbindService(this);
            }

            public void onServiceDisconnected(ComponentName name) {
            }

        }, Context.BIND_AUTO_CREATE);

        if (!started) {
            started = true;
            scheduleStop();
        }
    }

    public static final class LocalBinder extends Binder {
        final Service service;

        public LocalBinder(Service service) {
            this.service = service;
        }
    }

    private interface Starter {
        void start(Context context, Intent intent);
    }

    private final class ServiceStarter implements Starter {
        @Override
        public void start(Context context, Intent intent) {
            context.startService(intent);
        }
    }

    @TargetApi(26)
    private final class ForegroundServiceStarter implements Starter {

        @Override
        public void start(Context context, Intent intent) {
            context.startForegroundService(intent);
        }
    }

    final void scheduleStop() {
        scheduler.addObserverAt(new Task() {
            @Override
            public void execute() {
                // Rescheduling comes first, so the next tick is queued even when handleStatus
                // throws.
                scheduleStop();

                // An absent enabled state counts as disabled.
                if (config.getEnabledState().getOrElse(false)) {
                    ResultListener listener = logger.newLock("EmulatorTesting");
                    // release in finally frees the listener whether handleStatus returns or
                    // throws.
                    try {
                        sessionHandler.handleStatus(listener);
                    } finally {
                        listener.release();
                    }
                }
            }
        }, 5000);
    }
}
