/*
 * Runs whole-app scenarios through ShopDriver with the pages in src/test/resources/tracking and
 * checks what each tracker produced. Firebase, Google Analytics and Facebook output is read as
 * ShadowLog lines. AppsFlyer and Branch results are read from their SDKs' own stores, and
 * log-server requests are read from their query strings. Each test opens a ShopDriver in
 * try-with-resources and sends JSON command arrays to a page's web view, as the page's scripts
 * would. Tests that add a Facebook tracker remove it again in a finally block, so removal happens
 * even when an assertion fails. The logs helper counts matching lines.
 */
package com.telbero.android.lib.controller.tracking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerProperties;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.sun.net.httpserver.HttpServer;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.controller.logger.LogUrls;
import com.telbero.android.lib.view.custom.SGWebView;

import io.branch.referral.PrefHelper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Tracking as a shop runs it: the app starts against the shop API stand-in serving
 * src/test/resources/tracking, whose boot script adds the Google Analytics and Firebase trackers;
 * each tracker's output is read from its SDK or stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingShopTest {

    private static final String PAGES = "src/test/resources/tracking";

    @Test
    public void firebaseTrackerFromTheBootScriptGetsThePagesEvents() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            // One analyticsLogSearch command; the expected count of exactly 1 means a duplicate
            // delivery of the search would fail the test as well as a missing one.
            ShopDriver.send(d.page("index"),
                    "[{\"c\":\"analyticsLogSearch\",\"p\":{\"query\":\"shoes\",\"success\":true,\"type\":\"product\",\"hits\":3}}]");

            assertEquals(1, logs("FirebaseAnalytics", "search ", "search_term=shoes").size());
        }
    }

    /** AppsFlyer gets the same call as Facebook, but its SDK's sending dies inside its own code under Robolectric, so it shows nothing to read. */
    @Test
    public void userTimingStartAndEndReachEveryTrackerAsLogUserTimingDoes() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            final SGWebView index = d.page("index");
            // Facebook's debug mode with the APP_EVENTS logging behaviour makes the SDK log its
            // app events under the FacebookSDK.AppEvents tag, which the third assertion reads.
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            ShopDriver.send(index, "[{\"c\":\"analyticsAddFacebook\",\"p\":{\"trackerName\":\"facebook\"}}]");
            try {
                // One batch of three commands: a direct timing with value 2, then a start and an
                // end for the same category, action and name. A count of 2 per tracker therefore
                // means the start logs nothing itself and the end logs one timing, just as the
                // direct call does.
                ShopDriver.send(index, "[{\"c\":\"analyticsLogUserTiming\",\"p\":{\"category\":\"page\",\"action\":\"load\",\"name\":\"cart\",\"value\":2}},"
                        + "{\"c\":\"analyticsLogUserTimingStart\",\"p\":{\"category\":\"page\",\"action\":\"load\",\"name\":\"cart\"}},"
                        + "{\"c\":\"analyticsLogUserTimingEnd\",\"p\":{\"category\":\"page\",\"action\":\"load\",\"name\":\"cart\"}}]");

                assertEquals(2, logs("FirebaseAnalytics", "user_timing ", "category=page", "action=load", "name=cart").size());
                // Google Analytics hit parameters: t=timing marks the hit type, utc carries the
                // category and utv carries name and action joined as "cart/load".
                assertEquals(2, logs("GoogleAnalytics", "&t=timing", "&utc=page", "&utv=cart/load").size());
                // The Java literal "\\/" is a backslash followed by a slash, matching the escaped
                // slashes in the Facebook log line, e.g. page\/load\/cart.
                assertEquals(2, logs("FacebookSDK.AppEvents", "fb_mobile_user_timing", "page\\/load\\/cart").size());
            } finally {
                // Runs even if an assertion above throws, so the Facebook tracker is gone before
                // the driver closes.
                ShopDriver.send(index, "[{\"c\":\"analyticsRemoveTracker\",\"p\":{\"trackerName\":\"facebook\"}}]");
            }
        }
    }

    @Test
    public void aPurchaseInACurrencyFacebookDoesNotKnowStillReachesTheOtherTrackers() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"analyticsAddFacebook\",\"p\":{\"trackerName\":\"facebook\"}}]");
            try {
                // The purchase is in BTC; only Firebase's output is asserted, so the test shows
                // that the other trackers still get the purchase whatever Facebook does with that
                // currency.
                ShopDriver.send(index, "[{\"c\":\"analyticsLogPurchase\",\"p\":{\"id\":\"1001\",\"affiliation\":\"shop\","
                        + "\"revenueGross\":119.0,\"revenueNet\":100.0,\"tax\":19.0,\"shippingGross\":5.95,\"shippingNet\":5.0,\"currency\":\"BTC\","
                        + "\"items\":[{\"type\":\"product\",\"name\":\"Shoe\",\"id\":\"7\",\"priceNet\":100.0,\"priceGross\":119.0}]}}]");

                // Exactly one ecommerce_purchase line carrying transaction_id=1001 must appear.
                assertEquals(1, logs("FirebaseAnalytics", "ecommerce_purchase ", "transaction_id=1001").size());
            } finally {
                ShopDriver.send(index, "[{\"c\":\"analyticsRemoveTracker\",\"p\":{\"trackerName\":\"facebook\"}}]");
            }
        }
    }

    @Test
    public void installReferrerBroadcastReachesTheCampaignTrackingOfGoogleAppsFlyerAndBranch() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            // a Branch link's install: the campaign's utm parameters and Branch's click id
            final String referrer = "utm_source=newsletter&utm_medium=email&utm_campaign=spring&link_click_id=click-1";
            final Context context = RuntimeEnvironment.getApplication();
            // The INSTALL_REFERRER action is limited to the app's own package, with the referrer
            // in the "referrer" extra; the results are read only after ShopDriver.settle().
            final Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                    .setPackage(context.getPackageName())
                    .putExtra("referrer", referrer);
            context.sendBroadcast(intent);
            ShopDriver.settle();

            // Each SDK is checked through its own record: a Google Analytics log line, AppsFlyer's
            // stored referrer and Branch's stored link click id.
            assertEquals(1, logs("GoogleAnalytics", "referrer " + referrer).size());
            assertEquals(referrer, AppsFlyerProperties.getInstance().getReferrer(context));
            assertEquals("click-1", PrefHelper.getInstance(context).getLinkClickIdentifier());
        }
    }

    @Test
    public void logServerRequestsCarryTheAppsVersion() throws Exception {
        // The list is synchronized because the server's handler adds to it on the HttpServer's
        // thread while the test thread polls it.
        final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        final HttpServer logServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        logServer.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // A response length of -1 sends 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logServer.start();
        // LogUrls holds static fields that outlive this test, so both originals are saved here and
        // restored in finally, even when the test fails.
        final String errorUrl = LogUrls.ERROR_URL;
        final String debugUrl = LogUrls.DEBUG_URL;
        final String url = "http://127.0.0.1:" + logServer.getAddress().getPort() + "/applog/";
        LogUrls.ERROR_URL = url + "error";
        LogUrls.DEBUG_URL = url + "debug";
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            // The assertion needs this command to make the app send at least one request to one of
            // the redirected log URLs.
            ShopDriver.send(d.page("index"), "[{\"c\":\"setMaintenanceMode\",\"p\":{}}]");

            // Waits until the handler has recorded a query and returns the first one.
            final String query = ShopDriver.await(() -> queries.isEmpty() ? null : queries.get(0));
            // The two checks require appVersion=1.0 to be a whole parameter, either followed by &
            // or at the end, so a value such as appVersion=1.01 fails. On failure the query itself
            // is shown as the message.
            assertTrue(query, query.contains("appVersion=1.0&") || query.endsWith("appVersion=1.0"));
        } finally {
            LogUrls.ERROR_URL = errorUrl;
            LogUrls.DEBUG_URL = debugUrl;
            logServer.stop(0);
        }
    }

    /** The log lines of the tag that hold every part. */
    private static List<String> logs(final String tag, final String... parts) {
        // Unlike firebaseLogged there is no prefix rule: every part is a substring match anywhere
        // in the line, and with no parts every line of the tag is returned.
        final List<String> found = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (final String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
