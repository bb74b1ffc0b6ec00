package com.telbero.android.lib.controller.crashlog;

import com.telbero.android.lib.controller.reporting.navigation.NavigationEvent;
import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This subscriber receives {@link NavigationEvent}s and passes their content on to the
 * {@link DeviceInfoSetter}.
 */
public final class CrashLogSubscriber implements CrashLogSink {

    private DeviceInfoSetter deviceInfoSetter;

    public CrashLogSubscriber(DeviceInfoSetter deviceInfoSetter) {
        this.deviceInfoSetter = deviceInfoSetter;
    }

    /**
     * Handles an incoming event on a background thread.
     *
     * @param crashLogEvent event whose content is tracked
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void handleIncomingCrashLog(NavigationEvent crashLogEvent) {
        final String crashLog = crashLogEvent.message.serialize();
        this.deviceInfoSetter.trackEvent(crashLog);
    }

    @Override
    public final void reportCrash(final String deviceId) {
        deviceInfoSetter.setDeviceId(deviceId);
    }
}
