/*
 * Starts GcmIntentService with a push intent whose "telbero" extra is "n-7". Through the shadow
 * NotificationManager it then checks three things: a notification was posted under that tag with
 * the tag's hashCode as its id, it carries the title, and its content intent opens SGStartupPage
 * with the tag as "notificationTag".
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telbero.android.view.SGStartupPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Test
    public void pushMessageShowsNotificationThatOpensTheStartupPage() {
        Intent message = new Intent()
                .putExtra("telbero", "n-7")
                .putExtra("title", "Sale")
                .putExtra("text", "Half price today");
        // create() and then startCommand(0, 1) deliver the intent as a start with no flags and
        // start id 1.
        Robolectric.buildService(GcmIntentService.class, message).create().startCommand(0, 1);

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup needs both the tag and "n-7".hashCode(), so the notification must have been
        // posted under exactly that pair.
        Notification notification = shadowOf(manager).getNotification("n-7", "n-7".hashCode());
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SGStartupPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("n-7", opened.getStringExtra("notificationTag"));
    }
}
