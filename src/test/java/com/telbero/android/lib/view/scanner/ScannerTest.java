/*
 * Drives the scanner through the app under Robolectric: ShopDriver starts the app on the pages in
 * PAGES, each test sends JSON command arrays into a page, and the helpers play Android's side.
 * userAllows answers the app's last permission request from the manifest. startCamera plays the
 * creation of the preview surface and returns the camera that the OpenedCamera shadow recorded.
 * frame draws a ZXing matrix into a preview buffer, which the tests feed through the shadow's
 * preview callback. OpenedCamera.last is static and shared by every test, so tests set it to null
 * before they wait for a new camera.
 */
package com.telbero.android.lib.view.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/**
 * The scanner as a user runs it: the app starts against the shop API stand-in (pages in
 * src/test/resources/scanner), the page's script sends the scanner and permission commands, and the
 * test plays Android (the permission dialog, the camera's surface and preview frames).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScannerTest.OpenedCamera.class})
public class ScannerTest {
    // Every test in this class starts the app on this one set of pages.
    private static final String PAGES = "src/test/resources/scanner";

    /** The camera shadow that keeps the camera the app opened last, so the test can feed its preview. */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Only open() sets this, and the shadow never clears it, so a value can survive from an
         * earlier test or step.
         */
        static Camera last;

        @Implementation
        protected static Camera open() {
            // The camera comes from ShadowCamera.open(), so it is Robolectric's shadowed camera,
            // and it is recorded before it is returned.
            last = ShadowCamera.open();
            return last;
        }
    }

    @Test
    public void requestAppPermissionsForCameraAndPhoneIsGrantedWhenTheUserAllows() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            final SGWebView index = d.page("index");
            // The page's ids "camera" and "phone" are not Android permission strings; userAllows
            // answers whatever Android permissions the app then requested.
            ShopDriver.send(index, "[{\"c\":\"requestAppPermissions\",\"p\":{\"serial\":\"7\",\"permissions\":"
                    + "[{\"permissionId\":\"camera\"},{\"permissionId\":\"phone\"}]}}]");
            // Both ids can come back granted only if the manifest declares every permission the
            // app asked for, because userAllows denies undeclared ones.
            userAllows(d);

            // The supplier gives null until the response is in the page's scripts, so await hands
            // back the full script text once it is there.
            final String scripts = ShopDriver.await(() -> ShopDriver.scripts(index).contains("requestAppPermissionsResponse")
                    ? ShopDriver.scripts(index) : null);
            // The script text is the assertion message, so a failure shows everything the page
            // received.
            assertTrue(scripts, scripts.contains("{\"permissionId\":\"camera\",\"status\":\"granted\""));
            assertTrue(scripts, scripts.contains("{\"permissionId\":\"phone\",\"status\":\"granted\""));
        }
    }

    @Test
    public void anInterruptedCameraRequestCrashesNothingAndOpensNoCamera() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            openScanner(d);
            // It is cleared after openScanner, so the assertNull below sees only a camera opened
            // after the empty answer.
            OpenedCamera.last = null;
            // Android interrupts the permission dialog: its answer holds no permissions
            d.activity.onRequestPermissionsResult(shadowOf(d.activity).getLastRequestedPermission().requestCode,
                    new String[0], new int[0]);
            // Work posted by the answer runs here, so a camera opened by it would be recorded
            // before the check.
            ShopDriver.settle();
            assertNull(OpenedCamera.last);
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void onATurkishDeviceTheLocationPermissionIsRequestedAndGranted() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"requestAppPermissions\",\"p\":{\"serial\":\"8\",\"permissions\":"
                    + "[{\"permissionId\":\"location\"}]}}]");
            userAllows(d);

            final String scripts = ShopDriver.await(() -> ShopDriver.scripts(index).contains("requestAppPermissionsResponse")
                    ? ShopDriver.scripts(index) : null);
            // Besides the status, the answer must carry an options object with usage "always",
            // matched as exact JSON text.
            assertTrue(scripts, scripts.contains("{\"permissionId\":\"location\",\"status\":\"granted\",\"options\":{\"usage\":\"always\"}}"));
        }
    }

    // The torch mode is sent through the index page before any camera exists and must be on the
    // camera once it starts; the later "off" goes through the scanner page and must reach the
    // camera that is already running.
    @Test
    public void flashlightModeIsKeptWithoutACameraAndSetOnTheRunningCamera() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            openScanner(d);
            ShopDriver.send(d.page("index"), "[{\"c\":\"setFlashlightMode\",\"p\":{\"mode\":\"torch\"}}]");
            final Camera camera = startCamera(d);
            assertEquals("torch", camera.getParameters().getFlashMode());

            ShopDriver.send(d.page("scanner"), "[{\"c\":\"setFlashlightMode\",\"p\":{\"mode\":\"off\"}}]");
            assertEquals("off", camera.getParameters().getFlashMode());
        }
    }

    // With recognition on and capturing off, preview frames go to decoding, and the page is
    // expected to get each code as JSON with its format name and text.
    @Test
    public void theScannerPageReceivesTheBarcodesInTheCameraImage() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            final SGWebView scanner = openScanner(d);
            ShopDriver.send(scanner, "[{\"c\":\"startScanner\",\"p\":{}},"
                    + "{\"c\":\"setScannerMode\",\"p\":{\"barcodeRecognition\":\"on\",\"imageCapturing\":\"off\"}}]");
            // Shadow.extract gives the ShadowCamera behind the app's camera; its
            // invokePreviewCallback hands a frame to the callback the app set.
            final ShadowCamera camera = Shadow.extract(startCamera(d));

            // A 400x160 EAN-13 matrix lands in the 640x480 frame at left 120, top 160. A single
            // frame is fed, then the test waits for the code in the page's scripts.
            camera.invokePreviewCallback(frame(new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 400, 160)));
            ShopDriver.await(() -> ShopDriver.scripts(scanner).contains("{\"format\":\"EAN_13\",\"code\":\"4006381333931\"}"));

            final String link = "https://shop.example/product/42";
            // Here a new frame is fed on every poll, so the QR code keeps arriving until the page
            // reports it.
            ShopDriver.await(() -> {
                camera.invokePreviewCallback(frame(new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300)));
                // Each slash in the link is expected as \/, as it appears in the scripts' JSON.
                return ShopDriver.scripts(scanner).contains("{\"format\":\"QR_CODE\",\"code\":\"" + link.replace("/", "\\/") + "\"}");
            });
        }
    }

    /** The index page's script opens the scanner page; the web engine loads it. */
    private static SGWebView openScanner(final ShopDriver d) throws Exception {
        // The command goes through the index page; the scanner page is then awaited and passed
        // through ShopDriver.finish before it is returned.
        ShopDriver.send(d.page("index"), "[{\"c\":\"openScanner\",\"p\":{\"src\":\"sgapi:scanner\"}}]");
        return ShopDriver.finish(d.awaitPage("scanner"));
    }

    /** The user allows the camera; Android creates the preview's surface; returns the camera the app opened. */
    private static Camera startCamera(final ShopDriver d) throws Exception {
        // Cleared first so the await below cannot return a camera opened earlier.
        OpenedCamera.last = null;
        userAllows(d);
        // If no SGCameraPreview is in the view tree, surfaceView returns null and this line
        // throws.
        final SurfaceHolder holder = surfaceView(d.activity.getWindow().getDecorView()).getHolder();
        // Every callback registered on the shadow's fake holder is told the surface exists, as
        // Android would do; the await then picks up the camera the app opens.
        for (final SurfaceHolder.Callback callback : shadowOf(surfaceView(d.activity.getWindow().getDecorView()))
                .getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return ShopDriver.await(() -> OpenedCamera.last);
    }

    /**
     * Android answers the app's last permission request as the user allows it: the permissions that the
     * manifest declares are granted, the others are denied without asking.
     */
    private static void userAllows(final ShopDriver d) throws Exception {
        // If the app has not requested any permission yet, request is null and the code below
        // throws.
        final ShadowActivity.PermissionsRequest request = shadowOf(d.activity).getLastRequestedPermission();
        // The package info's requestedPermissions is the manifest's list, which is null when the
        // manifest declares none, hence the fallback to an empty array.
        final String[] declared = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        final List<String> manifest = Arrays.asList(declared != null ? declared : new String[0]);
        // The results run parallel to the request: for one declared and one undeclared permission
        // they become {PERMISSION_GRANTED, PERMISSION_DENIED}.
        final int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (manifest.contains(request.requestedPermissions[i])) {
                // The grant is made before the answer, so permission checks the app makes while it
                // handles the answer already see it.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        d.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShopDriver.settle();
    }

    /** The camera preview's SurfaceView under the view. */
    private static android.view.SurfaceView surfaceView(final View view) {
        // A match returns its SurfaceView without searching below it; other groups are searched
        // depth first in child order, and the first preview found wins.
        if (view instanceof SGCameraPreview) {
            return ((SGCameraPreview) view).getSurfaceView();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final android.view.SurfaceView found = surfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A 640x480 NV21 preview frame (the camera's preview size) that shows the code, dark on white, in its middle. */
    private static byte[] frame(final BitMatrix code) {
        // NV21 is a full luma plane followed by interleaved chroma at half that size, so 640x480
        // needs 640*480*3/2 = 460800 bytes.
        final int width = 640, height = 480;
        final byte[] nv21 = new byte[width * height * 3 / 2];
        // The value 128 is neutral chroma, giving a grey image; the loop below rewrites only the
        // first width*height luma bytes.
        Arrays.fill(nv21, (byte) 128);
        // Integer halves centre the code, so a 300x300 QR matrix gives left 170 and top 90.
        final int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final boolean dark = x >= left && x < left + code.getWidth() && y >= top && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                // Dark modules get luma 16; everything else, including the area around the code,
                // gets 235.
                nv21[y * width + x] = (byte) (dark ? 16 : 235);
            }
        }
        return nv21;
    }
}
