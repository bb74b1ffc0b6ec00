/*
 * Drives the app through ShopDriver from its start and checks that answers from push registration,
 * deep links, Branch and Facebook reach either the shop API server or the page. Server-side
 * results are read from the server's recorded exchanges, and page-side results from the scripts
 * the app evaluated in the WebView. Each test opens its driver in try-with-resources, so the
 * server stops even when an assertion or an await fails. Two tests start from an Intent that must
 * first resolve through the manifest to SGStartupPage, against the splash shop folder.
 */
package com.telbero.android.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.controller.push.PushTokenStore;
import com.telbero.android.lib.view.custom.SGWebView;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app reaches the services outside it (push, links, Branch, Facebook) from its start and hands
 * their answers on to the server or the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    /** A shop whose boot script shows a splash page: the app holds links and events until the page hides it. */
    private static final String SPLASH_SHOP = "src/test/resources/outside";

    @Test
    public void pushRegistrationSendsTheTokenToTheServer() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            // The page asks for a push token. Registration and the post to the server both finish
            // asynchronously, so the test waits on the server's recorded setPushToken exchange
            // rather than checking right away.
            ShopDriver.send(d.page("index"), "[{\"c\":\"getPushNotificationToken\",\"p\":{}}]");
            ShopDriver.await(() -> d.server.exchanges.contains("setPushToken -> nothing"));
            // The saved token ends with the sender id suffix configured for the app. This shows
            // that the token that was stored came out of the app's own registration path.
            assertTrue(PushTokenStore.getSavedPushToken().endsWith(":YOUR_GCM_SENDER_ID"));
        }
    }

    @Test
    public void shopLinkOpensTheAppAndGoesToTheServer() throws Exception {
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app11174://product/42"));
        // start with an intent throws AssertionError unless the manifest resolves this
        // custom-scheme link to SGStartupPage, so the manifest's intent filter is checked as well.
        try (ShopDriver d = ShopDriver.start(SPLASH_SHOP, link)) {
            // Sending hideSplashScreen releases the held link, so openDeepLink can only be
            // recorded after this command.
            ShopDriver.send(d.page("index"), "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
            ShopDriver.await(() -> d.server.exchanges.contains("openDeepLink -> nothing"));
        }
    }

    @Test
    public void branchCommandsAndBranchLinksAnswerThePage() throws Exception {
        // The link carries a link_click_id parameter, and the test expects it to be reported to
        // the page through the openBranchIoLink event.
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app11174://open?link_click_id=42"));
        // Android grants the manifest's normal permissions at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        try (ShopDriver d = ShopDriver.start(SPLASH_SHOP, link)) {
            final SGWebView index = d.page("index");
            // Registration comes first in the batch so that all five Branch events have listeners
            // before the Branch commands that answer them.
            ShopDriver.send(index, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"onBranchIoInit\",\"openBranchIoLink\","
                    + "\"onBranchIoGetData\",\"onBranchIoSetIdentity\",\"onBranchIoLogOut\"]}},"
                    + "{\"c\":\"hideSplashScreen\",\"p\":{}},"
                    + "{\"c\":\"branchIoSetCredentials\",\"p\":{\"key\":\"key_test_sample\"}},"
                    + "{\"c\":\"branchIoGetData\",\"p\":{}},"
                    + "{\"c\":\"branchIoSetIdentity\",\"p\":{\"userId\":\"customer-1\"}},"
                    + "{\"c\":\"branchIoLogOut\",\"p\":{}}]");
            // Branch waits for the Play Store's install referrer up to 1.5 s: the time passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // without a network Branch answers each call with its error
            ShopDriver.await(() -> ShopDriver.scripts(index).contains("SGEvent.__call(\"openBranchIoLink\",[null,{\"code\":")
                    && ShopDriver.scripts(index).contains("SGEvent.__call(\"onBranchIoSetIdentity\",[null,{\"code\":")
                    && ShopDriver.scripts(index).contains("SGEvent.__call(\"onBranchIoLogOut\",[false,{\"code\":"));
            // Even offline, init and getData answer without an error argument: init reports result
            // true and getData an empty object.
            assertTrue(ShopDriver.scripts(index).contains("SGEvent.__call(\"onBranchIoInit\",[{\"result\":true}]"));
            assertTrue(ShopDriver.scripts(index).contains("SGEvent.__call(\"onBranchIoGetData\",[{}]"));
        }
    }

    @Test
    public void facebookLoginAnswersThePageWhenCancelled() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"facebookDidLogIn\"]}},"
                    + "{\"c\":\"facebookLogIn\",\"p\":{}}]");
            // Facebook login starts FacebookActivity for a result. The test takes that recorded
            // intent instead of running the activity.
            final ShadowActivity.IntentForResult login = shadowOf(d.activity).getNextStartedActivityForResult();
            assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
            // Delivering RESULT_CANCELED with no data plays the user backing out. The page must
            // then get success false and a tokenExpiryDate of 0.
            shadowOf(d.activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
            ShopDriver.await(() -> ShopDriver.scripts(index)
                    .contains("SGEvent.__call(\"facebookDidLogIn\",[{\"success\":false,\"tokenExpiryDate\":0}]"));
        }
    }

    @Test
    public void facebookLoginWithAValidTokenAnswersItsExpiry() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // A current token is set before the command is sent. Its expiry, given in milliseconds
            // as 2000000000000, must reach the page in seconds as 2000000000, together with the
            // token string.
            AccessToken.setCurrentAccessToken(new AccessToken("EAAtoken", FacebookSdk.getApplicationId(), "user-1",
                    null, null, null, new Date(2000000000000L), null, null));
            ShopDriver.send(index, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"facebookDidLogIn\"]}},"
                    + "{\"c\":\"facebookLogIn\",\"p\":{}}]");
            ShopDriver.await(() -> ShopDriver.scripts(index).contains("SGEvent.__call(\"facebookDidLogIn\",[{\"success\":true,"
                    + "\"token\":\"EAAtoken\",\"tokenExpiryDate\":2000000000}]"));
        } finally {
            // The current access token is global SDK state. Clearing it in finally keeps it out of
            // later tests, even when the await times out.
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
