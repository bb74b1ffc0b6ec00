/*
 * Starts the app as Robolectric loads it from the manifest and checks its static wiring. It then
 * points the API URL at a ShopApiServer that serves the pages under stubs/standin/shopapi/pages
 * and builds the startup activity. The test polls until a WebView in the activity's view tree has
 * loaded HTML. It prints what the app shows and what the server answered, then checks the page's
 * base URL and the recorded exchanges.
 */
package com.telbero.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.view.SGStartupPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.shopapi.ShopApiServer;

/**
 * The app starts from its manifest against the shop API stand-in and shows its first page;
 * `mvn -B test -Dtest=AppStartTest` prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndLoadsTheFirstPageFromTheServer() throws Exception {
        final SGAbstractApplication app = (SGAbstractApplication) RuntimeEnvironment.getApplication();
        // The configured URL is checked before it is replaced with the local server's URL.
        assertEquals("https://api.platform.example/", AppConfig.apiUrl);
        assertSame(app.appComponent.getAppConfiguration(), AppServices.instance);
        assertSame(app.appComponent.getCacheStore(), AppServices.instance.cache);

        final ShopApiServer server = ShopApiServer.start(new File("stubs/standin/shopapi/pages"));
        try {
            // Set before the activity is built, so the startup page loads from this server.
            AppConfig.apiUrl = server.url();
            final SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).setup().get();
            assertSame(page, AppServices.getCurrentActivity());
            assertEquals(SGCommandHandler_18_0.class,
                    SGActivityAbstract.activityInjector.getCommandHandlerFactory().createNewInstanceForVersion("18.0").getClass());
            assertEquals(View.VISIBLE, page.getSplashContainer().getVisibility());
            System.out.println("app shows: splash screen");

            ShadowWebView.LoadDataWithBaseURL loaded = null;
            // Up to 200 tries of 50 ms, about 10 s, each idling the main looper and searching the
            // views again.
            for (int i = 0; i < 200 && loaded == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                loaded = lastPageLoaded(page.getWindow().getDecorView());
            }
            assertNotNull(loaded);
            System.out.println("app shows: first page " + loaded.baseUrl);
            System.out.println("server answered: " + server.exchanges + "\n" + loaded.data);
            assertEquals(server.url() + "index.html", loaded.baseUrl);
            // exchanges records each request with the answer it got, as in appStart -> bootApp.
            assertTrue(server.exchanges.contains("appStart -> bootApp"));
            assertTrue(server.exchanges.contains("getPage index -> setPage"));
            assertEquals(View.VISIBLE, page.getSplashContainer().getVisibility());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    /** The page that a WebView under the given view last loaded, if any. */
    private static ShadowWebView.LoadDataWithBaseURL lastPageLoaded(final View view) {
        // Searches depth-first. A WebView gives its own last load, which may be null, and a group
        // returns the first non-null result among its children in order.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final ShadowWebView.LoadDataWithBaseURL loaded = lastPageLoaded(((ViewGroup) view).getChildAt(i));
                if (loaded != null) {
                    return loaded;
                }
            }
        }
        return null;
    }
}
