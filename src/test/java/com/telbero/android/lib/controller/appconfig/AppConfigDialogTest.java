/*
 * Starts SGStartupPage with debugEnabled set, waits for the app-config dialog, fills it in and
 * presses confirm, then checks what the app did with the input. The first test runs two shop API
 * servers from the same folder and shows, by their recorded exchanges, that only the url typed
 * into the dialog was contacted. The second test checks that a logger port too large for an int is
 * stored as 0 and that the start still goes on. AppConfig's fields are static, so each test sets
 * them before building the activity.
 */
package com.telbero.android.lib.controller.appconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.telbero.android.app.AppServices;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.R;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.view.SGStartupPage;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.shopapi.ShopApiServer;

/** A debug build asks for the app's API url first; the app starts against the url confirmed there. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigDialogTest {

    @Test
    public void aDebugStartRunsAgainstTheConfirmedApiUrl() throws Exception {
        final ShopApiServer configured = ShopApiServer.start(new File("stubs/standin/shopapi/pages"));
        final ShopApiServer confirmed = ShopApiServer.start(new File("stubs/standin/shopapi/pages"));
        try {
            AppConfig.apiUrl = configured.url();
            AppConfig.debugEnabled = true;
            final SGStartupPage activity = Robolectric.buildActivity(SGStartupPage.class).setup().get();
            // Lets queued startup work run before the dialog is looked for.
            ShopDriver.settle();

            final Dialog dialog = configDialog();
            ((EditText) dialog.findViewById(R.id.et_ApiServerUrl)).setText(confirmed.url());
            dialog.findViewById(R.id.btn_ConfirmInput).performClick();

            // Only a WebView with a recorded loadDataWithBaseURL counts as loaded. Hidden WebViews
            // that never loaded a page are skipped.
            final SGWebView index = ShopDriver.await(() -> ShopDriver.webViews(activity.getWindow().getDecorView(),
                    new ArrayList<SGWebView>()).stream().filter(webView -> shadowOf(webView).getLastLoadDataWithBaseURL() != null)
                    .findFirst().orElse(null));
            assertEquals(confirmed.url() + "index.html", shadowOf(index).getLastLoadDataWithBaseURL().baseUrl);
            // The confirmed server received appStart and then the index page, in that order. The
            // configured server received nothing, so the dialog's url replaced it entirely.
            assertEquals("[appStart -> bootApp, getPage index -> setPage]", confirmed.exchanges.toString());
            assertEquals("[]", configured.exchanges.toString());
        } finally {
            configured.stop();
            confirmed.stop();
        }
    }

    @Test
    public void aLoggerPortTooLongForANumberIsLeftUnsetAndTheAppStarts() throws Exception {
        final ShopApiServer server = ShopApiServer.start(new File("stubs/standin/shopapi/pages"));
        try {
            AppConfig.apiUrl = server.url();
            AppConfig.debugEnabled = true;
            Robolectric.buildActivity(SGStartupPage.class).setup();
            ShopDriver.settle();

            // 99999999999 exceeds the int maximum of 2147483647, so the port cannot be parsed as
            // an int.
            final Dialog dialog = configDialog();
            ((EditText) dialog.findViewById(R.id.et_ApiServerUrl)).setText(server.url());
            ((EditText) dialog.findViewById(R.id.et_NsLoggerPort)).setText("99999999999");
            dialog.findViewById(R.id.btn_ConfirmInput).performClick();

            // The -1 default would show that the key is missing. 0 shows that the key was written
            // with the port left unset.
            assertEquals(0, AppServices.instance.sessionManager.getInt("sg_sp_app_config_ns_logger_port", -1));
            ShopDriver.await(() -> server.exchanges.contains("appStart -> bootApp"));
        } finally {
            server.stop();
        }
    }

    /** The shown app-config dialog once its pages are laid out (an earlier test's app may still show a dialog of its own). */
    private static Dialog configDialog() throws Exception {
        return ShopDriver.await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.et_ApiServerUrl) != null).findFirst().orElse(null));
    }
}
