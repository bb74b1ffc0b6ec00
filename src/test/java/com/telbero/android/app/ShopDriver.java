package com.telbero.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.view.SGStartupPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import standin.shopapi.ShopApiServer;

/**
 * Test helper: starts the app as a user does (from its manifest, the launcher against the shop API
 * stand-in serving a folder) and plays the host's parts: the web engine finishing a page load, and a
 * page's script sending commands through the SGJavascriptBridge that the app registered.
 */
public final class ShopDriver implements AutoCloseable {
    public final ShopApiServer server;
    public ActivityController<SGStartupPage> controller;
    public SGStartupPage activity;

    private ShopDriver(final File folder) throws Exception {
        server = ShopApiServer.start(folder);
        AppConfig.apiUrl = server.url();
    }

    /** Serves the folder and launches the app; returns once the first page has loaded and finished. */
    public static ShopDriver start(final String folder) throws Exception {
        final ShopDriver driver = new ShopDriver(new File(folder));
        driver.launch();
        return driver;
    }

    /** Launches the launcher activity anew and waits for its first page. */
    public SGWebView launch() throws Exception {
        controller = Robolectric.buildActivity(SGStartupPage.class).setup();
        activity = controller.get();
        return finish(awaitPage("index"));
    }

    /** Waits (idling the main looper while the network answers) until the condition holds. */
    public static <T> T await(final Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Idles the main looper for a while, so network answers can arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** Waits for the WebView of this activity that loaded the page whose address ends in the name. */
    public SGWebView awaitPage(final String name) throws Exception {
        return await(() -> page(name));
    }

    /** The WebView of this activity that loaded the page whose address ends in the name (with or without .html). */
    public SGWebView page(final String name) {
        for (final SGWebView webView : webViews(activity.getWindow().getDecorView(), new ArrayList<SGWebView>())) {
            final ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
            final String url = data != null ? data.baseUrl : webView.getUrl();
            if (url != null && (url.endsWith(name) || url.endsWith(name + ".html"))) {
                return webView;
            }
        }
        return null;
    }

    /** The web engine finishes loading the WebView's page: the app's client is told, the app probes the page. */
    public static SGWebView finish(final SGWebView webView) {
        final ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, data != null ? data.baseUrl : webView.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    /** The page's script sends commands ({"c":...,"p":...} list as JSON) in the given version. */
    public static void send(final WebView webView, final String version, final String commands) {
        ((SGJavascriptInterface) shadowOf(webView).getJavascriptInterface("SGJavascriptBridge"))
                .dispatchCommandsStringForVersion(commands, version);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script sends commands in version 18.0. */
    public static void send(final WebView webView, final String commands) {
        send(webView, "18.0", commands);
    }

    /** The scripts that the app evaluated in the WebView, joined. */
    public static String scripts(final WebView webView) {
        final List<String> scripts = ((RecordingWebView) Shadow.extract(webView)).scripts;
        synchronized (scripts) {
            return String.join("\n", scripts);
        }
    }

    /** All visible and hidden SGWebViews under the view. */
    public static List<SGWebView> webViews(final View view, final List<SGWebView> found) {
        if (view instanceof SGWebView) {
            found.add((SGWebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Override
    public void close() {
        server.stop();
    }

    /**
     * Serves the folder and starts the app as Android does for the intent (a link, a notification):
     * the activity that the intent resolves to through the manifest, started with it.
     */
    public static ShopDriver start(final String folder, final Intent intent) throws Exception {
        final ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (target == null || !SGStartupPage.class.getName().equals(target.activityInfo.name)) {
            throw new AssertionError("the manifest routes " + intent + " to " + target);
        }
        final ShopDriver driver = new ShopDriver(new File(folder));
        driver.controller = Robolectric.buildActivity(SGStartupPage.class,
                intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup();
        driver.activity = driver.controller.get();
        finish(driver.awaitPage("index"));
        return driver;
    }
}
