/*
 * Checks that TrackingDispatcher forwards events to a Firebase tracker, using Robolectric's
 * ShadowLog to read the lines logged under the FirebaseAnalytics tag. setUp builds a fresh
 * dispatcher for each test. Each test registers the tracker through addFirebaseTracker at the
 * point its scenario needs and asserts with firebaseLogged; one test sends an event before any
 * tracker exists.
 */
package com.telbero.android.lib.controller.tracking2;

import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.lib.controller.activity.ActivityResultRegistryImpl;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseEventMapper;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingDispatcherTest {

    private TrackingDispatcher dispatcher;

    @Before
    public void setUp() {
        dispatcher = new TrackingDispatcher(new ActivityResultRegistryImpl());
    }

    private void addFirebaseTracker() {
        // The tracker is registered under the name "firebase" and wraps the FirebaseAnalytics
        // instance of Robolectric's application; the false and null arguments are passed as they
        // stand.
        dispatcher.registerTracker("firebase", new FirebaseTracker("firebase", false, null,
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), new FirebaseEventMapper()));
    }

    private boolean firebaseLogged(String event, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // A line qualifies only if it starts with the event name plus a space, so "login" does
            // not match a line starting "login_x"; with no parts the prefix alone decides.
            boolean all = item.msg.startsWith(event + " ");
            for (String part : parts) {
                // Parts are plain substrings anywhere in the line, so "name=pay" would also match
                // "name=payment".
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsWithoutRestrictionsReachATrackerAddedLater() {
        // No tracker exists yet, so the assertion passes only if the dispatcher keeps this event
        // and hands it to the tracker registered afterwards.
        dispatcher.trackLogin("email", null, null);

        addFirebaseTracker();

        assertTrue(firebaseLogged("login"));
    }

    @Test
    public void endedUserTimingReportsTheCommandsActionAndName() {
        addFirebaseTracker();

        // as the command handlers pass them: category, name, action
        dispatcher.startUserTiming("cart", "pay", "checkout", null);
        // In the expected line the third argument becomes the action and the second the name:
        // "checkout" gives action=checkout and "pay" gives name=pay.
        dispatcher.endUserTiming("cart", "pay", "checkout", null, null);

        assertTrue(firebaseLogged("user_timing", "category=cart", "action=checkout", "name=pay"));
    }
}
