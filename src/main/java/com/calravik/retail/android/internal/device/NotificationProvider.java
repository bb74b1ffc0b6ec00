package com.calravik.retail.android.internal.device;

import android.app.Notification;

public interface NotificationProvider {
    Notification buildEmulatorTestingNotification();
    void showTestLocationNotification();
}
