/*
 * Runs the whole app through ShopDriver against test pages and checks what a user meets: splash
 * hiding with a pending deep link, taps reaching each web view, alerts with buttons and timeouts,
 * delayed completion commands, notification pages, photos for file inputs and the intro slider.
 * Commands enter as JSON arrays sent into a page. Results are read from the scripts the page
 * received, from the view tree and from logs. Time passes only when a test idles Robolectric's
 * main looper, so app timeouts fire at those points. The helpers tap, swipeLeft and shown drive
 * and search the window's decor view the way a user's finger and eye would.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telbero.android.app.RecordingWebView;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.shopgateintroslider.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The shop's screen as a user meets it from the app's start: the splash, touches, alerts, the intro slider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {

    @Test
    public void theSampleShopsFirstPageHidesTheSplashAndThePendingLinkGoesOn() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // The deep link arrives by newIntent while the splash is still visible; its handling
            // is checked only after the splash has left.
            d.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/42")));
            final SGSplashScreenContainer splash = d.activity.getSplashContainer();
            assertEquals(View.VISIBLE, splash.getVisibility());

            ShopDriver.send(index, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
            // The splash counts as gone once it is detached from its parent, not merely once it is
            // hidden.
            ShopDriver.await(() -> splash.getParent() == null);
            ShopDriver.await(() -> d.server.exchanges.contains("openDeepLink -> nothing"));
        }
    }

    /**
     * MeasuredWebView gives the web views real sizes, because tap aims at a view's middle and
     * could not hit a view with no size.
     */
    @Test
    @Config(shadows = MeasuredWebView.class)
    public void tapsReachThePageTheNavigationBarAndTheMenuBar() throws Exception {
        try (ShopDriver d = ShopDriver.start("src/test/resources/screen")) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
            final List<SGWebView> views = new ArrayList<>();
            views.add(index);
            // Each bar's page is awaited, finished and told onload, so views holds index, navbar
            // and menubar in that order.
            for (final String bar : new String[] {"navbar", "menubar"}) {
                views.add(ShopDriver.finish(d.awaitPage(bar)));
                ShopDriver.send(views.get(views.size() - 1), "[{\"c\":\"onload\",\"p\":{}}]");
            }
            ShopDriver.await(() -> d.activity.getSplashContainer().getParent() == null);
            // the first start shows the intro slider over the shop: the user skips it
            tap(d.activity, d.activity.findViewById(R.id.skipButton));
            // One second of looper time lets the work that the skip posted run before the taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            final List<View> touched = new ArrayList<>();
            for (final SGWebView view : views) {
                // the web engine takes each touch that reaches the WebView
                view.setOnTouchListener((v, event) -> touched.add(v));
            }
            for (final SGWebView view : views) {
                touched.clear();
                tap(d.activity, view);
                // Two entries for this view mean both the down and the up reached it; since the
                // list is shared, no other web view may have recorded anything.
                assertEquals(Arrays.asList(view, view), touched);
            }
        }
    }

    @Test
    public void alertButtonsAndTimeoutsRunTheirCommands() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // Both events are registered first, so the broadcasts from the button and from the
            // timeout reach the page as SGEvent calls.
            ShopDriver.send(index, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"itemKept\",\"offerEnded\"]}},"
                    + "{\"c\":\"showAlert\",\"p\":{\"title\":\"Cart\",\"message\":\"Keep the item?\",\"buttons\":"
                    + "[{\"title\":\"Keep\",\"cmd\":{\"c\":\"broadcastEvent\",\"p\":{\"event\":\"itemKept\"}}}]}}]");
            // The test waits for a shown text view titled Keep, since the button may appear after
            // the send returns.
            tap(d.activity, ShopDriver.await(() -> shown(d.activity.getWindow().getDecorView(), "Keep")));
            assertTrue(ShopDriver.scripts(index).contains("SGEvent.__call(\"itemKept\""));
            // After a second of looper time the message must be gone, so tapping a button also
            // closes the alert.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shown(d.activity.getWindow().getDecorView(), "Keep the item?"));

            // The timeout is in seconds: the alert shows at once, and after two seconds of looper
            // time its timeout command has run and the alert is gone.
            ShopDriver.send(index, "[{\"c\":\"showAlert\",\"p\":{\"title\":\"Offer\",\"message\":\"Ends in a second\","
                    + "\"timeout\":1,\"sgcmdOnTimeout\":{\"c\":\"broadcastEvent\",\"p\":{\"event\":\"offerEnded\"}}}}]");
            assertNotNull(shown(d.activity.getWindow().getDecorView(), "Ends in a second"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(ShopDriver.scripts(index).contains("SGEvent.__call(\"offerEnded\""));
            assertNull(shown(d.activity.getWindow().getDecorView(), "Ends in a second"));
        }
    }

    @Test
    public void commandsWaitingOnAPageThatDoesNotFinishRunWhenTheTimeoutPasses() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "1.1", "[{\"c\":\"startMonitoringResources\",\"p\":{}},"
                    + "{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:index\",\"targetTab\":\"main\"}},"
                    + "{\"c\":\"stopMonitoringResources\",\"p\":{\"timeout\":0.5,\"onCompletion\":[{\"c\":\"showAlert\","
                    + "\"p\":{\"title\":\"Shop\",\"message\":\"Pages are in\",\"buttons\":[{\"title\":\"Fine\"}]}}]}}]");
            // The alert is absent right after the send and appears only later, so the onCompletion
            // commands wait instead of running along with the others.
            assertNull(shown(d.activity.getWindow().getDecorView(), "Pages are in"));
            tap(d.activity, ShopDriver.await(() -> shown(d.activity.getWindow().getDecorView(), "Fine")));
            // Fine carries no command, yet tapping it must still close the alert.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shown(d.activity.getWindow().getDecorView(), "Pages are in"));
        }
    }

    @Test
    public void aNotificationShownAgainForTheSameUrlAppearsOnceAndStaysUntilItsOwnTimeout() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // Round 1 shows the notice with a one-second timeout; round 2 shows the same URL again
            // with two seconds.
            for (int shown = 1; shown <= 2; shown++) {
                ShopDriver.send(index, "[{\"c\":\"presentNotification\",\"p\":{\"src\":\"https://shop.example/notice.html\","
                        + "\"presentationType\":\"pushTop\",\"timeout\":" + shown + "}}]");
                final SGWebView notice = ShopDriver.finish(d.awaitPage("notice"));
                ShopDriver.send(notice, "[{\"c\":\"onload\",\"p\":{}}]");
                // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts
                // occurrences: text with viewWillAppear twice splits into 3. A count of 2 in round
                // 2 means the second showing reached the same page as the first.
                assertEquals(shown, ShopDriver.scripts(notice).split("viewWillAppear", -1).length - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                // the first notice's one-second timeout has passed: only the second, of two seconds, is still up
                assertEquals(shown == 2, notice.isShown());
                // By 2.5 seconds both timeouts have passed, so the notice is hidden after each
                // round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(notice.isShown());
            }
        }
    }

    @Test
    public void aLinkWithAPercentSignOpensInThePage() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // A false result means the WebView loads the URL itself; the trailing % is not a
            // complete percent escape.
            assertFalse(shadowOf(index).getWebViewClient().shouldOverrideUrlLoading(index, "https://shop.example/sale/save-20%"));
        }
    }

    @Test
    public void aPhotoTakenForAFileInputReachesThePage() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            // The permissions are granted up front, and the ResolveInfo makes ACTION_IMAGE_CAPTURE
            // resolve to a camera app the chooser can start.
            shadowOf(d.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "Camera";
            shadowOf(d.activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            final List<Uri[]> chosen = new ArrayList<>();
            // chosen::add is the ValueCallback the page would get; the chooser params are null.
            shadowOf(index).getWebChromeClient().onShowFileChooser(index, chosen::add, null);

            // the camera app answers with an intent that holds no data: the photo is in the file it was given
            shadowOf(d.activity).receiveResult(shadowOf(d.activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            // The callback must run exactly once, with an array whose first URI is a file URI.
            assertEquals(1, chosen.size());
            assertTrue(Arrays.toString(chosen.get(0)), chosen.get(0) != null && chosen.get(0)[0].toString().startsWith("file:/"));
        }
    }

    @Test
    public void theIntroSliderShowsItsSlidesOnTheFirstStart() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            // The slider's id comes from the library's R class and its parts come from the slider
            // module's R class.
            final View slider = d.activity.findViewById(com.telbero.android.lib.R.id.startup_intro_slider);
            final ViewPager slides = (ViewPager) slider.findViewById(R.id.viewpager);
            assertEquals(View.VISIBLE, slider.getVisibility());
            // The slider is visible from the start with three slides, before any command arrives.
            assertEquals(3, slides.getAdapter().getCount());

            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"analyticsAddGoogle\",\"p\":{\"trackerName\":\"shop\",\"propertyId\":\"UA-000000-1\"}},"
                    + "{\"c\":\"hideSplashScreen\",\"p\":{}},{\"c\":\"showIntroSlider\",\"p\":{}}]");
            // After showIntroSlider, the controller's cache must hold an entry for these two keys.
            assertNotNull(d.activity.introSliderController.cache.loadEntry("intro_slider_shown_info", "intro_slider"));
            ShopDriver.await(() -> d.activity.getSplashContainer().getParent() == null);

            swipeLeft(d.activity, slides);
            // One swipe moves to item 1, and the background must change to the second slide's
            // color.
            assertEquals(1, slides.getCurrentItem());
            assertEquals(ContextCompat.getColor(d.activity, com.telbero.android.lib.R.color.intro_slide_2_background),
                    ((ColorDrawable) slider.findViewById(R.id.rootContainer).getBackground()).getColor());
            tap(d.activity, slider.findViewById(R.id.skipButton));
            assertEquals(View.GONE, slider.getVisibility());
            // Analytics hits are read back from log lines tagged GoogleAnalytics, and both the
            // show and the skip must be among them.
            final String hits = ShadowLog.getLogsForTag("GoogleAnalytics").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
            assertTrue(hits, hits.contains("introslider_show") && hits.contains("introslider_skip"));
        }
    }

    @Test
    public void aFirstTabShownWithTheSlideOutToBottomTransitionShowsItsPage() throws Exception {
        // test pages: src/test/resources/slide-tab (the boot script's showTab names the transition)
        try (ShopDriver d = ShopDriver.start("src/test/resources/slide-tab")) {
            // The page must end up shown, not left invisible by the transition.
            assertTrue(d.page("index").isShown());
        }
    }

    @Test
    public void anIntroSliderDeclaredWithoutBackgroundColorsTurnsItsSlides() {
        // A bare Activity and a slider with only imageResources set leave no background colors to
        // use; turning to slide 1 must still work and stay there.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.telbero.android.lib.R.style.sgNoActionBar);
        final IntroSlider slider = new IntroSlider(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageResources, "@array/intro_slider_images").build());
        activity.setContentView(slider);
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager slides = (ViewPager) slider.findViewById(R.id.viewpager);

        slides.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slides.getCurrentItem());
    }

    /** A finger swipes from the right of the view to its left, through the window's decor view. */
    private static void swipeLeft(final Activity activity, final View view) {
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        final float y = at[1] + view.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: i = 0 is DOWN, i = 10 is UP and the rest are MOVE. x runs
        // from 90% to 10% of the width in 8% steps, for example 900 to 100 on a 1000-pixel view,
        // at the view's vertical middle.
        for (int i = 0; i <= 10; i++) {
            final int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action,
                    at[0] + view.getWidth() * (0.9f - 0.08f * i), y, 0));
        }
        // A second of looper time lets the pager settle on its new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger taps the middle of the view: down and up go through the window's decor view, as the screen's do. */
    private static void tap(final Activity activity, final View view) {
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down and up share one time and one point, which makes a tap rather than a drag; idling
        // afterwards runs what the tap posted.
        final long now = SystemClock.uptimeMillis();
        for (final int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under the view whose text is the given one, else null. */
    private static TextView shown(final View view, final String text) {
        // A match needs the exact text and isShown, so hidden or detached copies are skipped; the
        // search is depth first and returns the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web engine's part in layout: a WebView is measured and placed as a plain view (Robolectric's stays 0x0). */
    @Implements(WebView.class)
    public static class MeasuredWebView extends RecordingWebView {
        @RealObject
        private WebView webView;

        @Implementation
        protected void onMeasure(final int widthSpec, final int heightSpec) {
            // directlyOn runs View's own onMeasure on the real WebView, so the parent's measure
            // specs decide its size.
            Shadow.directlyOn(webView, View.class, "onMeasure",
                    ClassParameter.from(int.class, widthSpec), ClassParameter.from(int.class, heightSpec));
        }

        @Implementation
        protected boolean setFrame(final int left, final int top, final int right, final int bottom) {
            // View's setFrame places the view and returns whether the frame changed, which is
            // passed back to the caller.
            return Shadow.directlyOn(webView, View.class, "setFrame", ClassParameter.from(int.class, left),
                    ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
        }
    }
}
