package com.calravik.retail.android.internal.device;

import android.app.Notification;

public interface NotificationProvider {
    Notification build2();
    void clearTimestamps();
}
