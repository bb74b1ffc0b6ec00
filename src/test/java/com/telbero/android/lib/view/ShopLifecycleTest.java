/*
 * Drives the app through ShopDriver and checks three lifecycle results. Hiding the splash screen
 * must log an appStart duration under the Answers tag. Destroying the activity and launching again
 * in the same process must produce an exact sequence of server exchanges. The navigation and menu
 * bar pages must load with no SGCommandHandler errors.
 */
package com.telbero.android.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The shop's screen over its lifetime: the app start's duration, a second launch in the same
 * process, and the bars' page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLifecycleTest {

    @Test
    public void hidingTheSplashScreenTracksTheAppStartDuration() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            ShopDriver.send(d.page("index"), "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");

            final String tracked = ShopDriver.await(() -> ShadowLog.getLogsForTag("Answers").stream()
                    .map(log -> log.msg).filter(msg -> msg.startsWith("appStart")).findFirst().orElse(null));
            // The duration must be digits only inside the braces, e.g. appStart{duration=1530}.
            assertTrue(tracked, tracked.matches("appStart\\{duration=\\d+\\}"));
        }
    }

    @Test
    public void aSecondLaunchInTheSameProcessShowsTheShop() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGActivityAbstract first = d.activity;
            // The first activity is taken through pause, stop and destroy before the new launch.
            d.controller.pause().stop().destroy();

            d.launch();
            assertNotSame(first, d.activity);
            // The exact list shows the second launch's appStart was answered with "nothing" and
            // made no second getPage index request.
            assertEquals("[appStart -> bootApp, getPage index -> setPage, appStart -> nothing]",
                    d.server.exchanges.toString());
        }
    }

    @Test
    public void theBarsPageLoadsReachTheirContainers() throws Exception {
        try (ShopDriver d = ShopDriver.start("src/test/resources/shop-bars")) {
            // One batch sets both bars; each is then awaited, finished and sent onload in turn.
            ShopDriver.send(d.page("index"), "[{\"c\":\"setNavigationBar\",\"p\":{\"src\":\"sgapi:navigationBar\",\"targetTab\":\"main\"}},"
                    + "{\"c\":\"setMenuBar\",\"p\":{\"src\":\"sgapi:menuBar\"}}]");

            for (final String bar : new String[] {"navigationBar", "menuBar"}) {
                final SGWebView webView = ShopDriver.finish(d.awaitPage(bar));
                ShopDriver.send(webView, "[{\"c\":\"onload\",\"p\":{}}]");
                // After onload the bar's scripts must mention offsetHeight; the failure message
                // shows the bar's name and its scripts.
                assertTrue(bar + ": " + ShopDriver.scripts(webView), ShopDriver.scripts(webView).contains("offsetHeight"));
            }
            // Only ERROR-level messages are collected, and the list's text is compared to "[]", so
            // a failure prints every error found.
            assertEquals("[]", ShadowLog.getLogsForTag("SGCommandHandler").stream()
                    .filter(log -> log.type == Log.ERROR).map(log -> log.msg).collect(Collectors.toList()).toString());
        }
    }
}
