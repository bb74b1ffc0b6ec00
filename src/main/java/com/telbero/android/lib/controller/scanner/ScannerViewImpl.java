/*
 * Shows a scanner over the main container: a full-size layout with the camera preview below and a
 * transparent scanner page above it. openScanner builds the views, loads the page, locks the menu
 * and asks for the camera permission; the camera itself is only created in onPermissionResult.
 * While scanning is on, onFrame keeps each camera frame and feeds it to the barcode scanner. The
 * barcode scanner's results reach the page through onBarcodeScanned, and captureImage turns the
 * kept frame into an image for the page. closeScanner releases all of it and unlocks the menu.
 */
package com.telbero.android.lib.controller.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.model.PermissionModels;
import com.telbero.android.lib.controller.scanner.barcode.BarcodeScanner;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.scanner.CameraSource;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The scanner screen in the main container: the camera image with the scanner page over it. The
 * page gets its event params once loaded, the barcodes in the camera image as scannerDidScan events
 * (while barcode recognition is on) and captured images as scannerDidCaptureImage events.
 */
public final class ScannerViewImpl implements ScannerView, CameraSource.FrameListener,
        PermissionListener.SingleListener, BarcodeScanner.Listener {
    /** request code of the camera permission */
    private static final int CAMERA_REQUEST = 6;

    private final String tag = getClass().getSimpleName();
    private final Activity activity;
    private final ViewGroup container;
    private final PermissionController permissionController;
    private final WebViewRegistry webViewRegistry;
    private final PageRouter pageRouter;
    /**
     * Told onEnter when a scanner opens and onExit when it closes.
     */
    private final ScrollListener menuLock;
    /** barcode format names by their flag */
    private final SparseArray<String> barcodeFormats;

    private FrameLayout scannerLayout;
    private SGCameraPreview cameraPreview;
    private SGWebView scannerWebView;
    private BarcodeScanner barcodeScanner;
    /** the camera's source once it is set on the preview */
    private CameraSource cameraSource;
    /** the flash mode, kept for the camera that starts next */
    private String flashMode;
    /**
     * Gates frame and barcode handling; openScanner and showScanner set it, and resumeScanner and
     * closeScanner clear it.
     */
    private boolean scanning;
    /**
     * Null, the start state, or any value but off keeps barcode recognition on; only off, in any
     * case, stops it.
     */
    private String barcodeRecognition;
    private String imageCapturing;
    /**
     * Last frame kept while scanning, with its size; captureImage reads it as NV21.
     */
    private byte[] lastFrame;
    private int frameWidth, frameHeight;

    public ScannerViewImpl(Activity activity, FragmentManager fragmentManager, ViewGroup container,
            PermissionController permissionController, PreloadedWebViewProvider previews,
            WebViewRegistry webViewRegistry, PageRouter pageRouter, TabControllerApi tabController,
            AnimationHelper animationHelper, DrawerWebViewManager menuLock, SparseArray<String> barcodeFormats) {
        this.activity = activity;
        this.container = container;
        this.permissionController = permissionController;
        this.webViewRegistry = webViewRegistry;
        this.pageRouter = pageRouter;
        this.menuLock = menuLock;
        this.barcodeFormats = barcodeFormats;
    }

    @Override
    public void openScanner(String src, final String eventParamsJson, String animation, Map modes) {
        // Opening over an open scanner first closes the old one without animation, so only one
        // scanner layout is attached at a time.
        if (scannerLayout != null) {
            closeScanner(null);
        }
        scannerLayout = new FrameLayout(activity);
        cameraPreview = new SGCameraPreview(activity, null);
        scannerLayout.addView(cameraPreview);
        scannerWebView = webViewRegistry.createWebView("scanner", src);
        scannerWebView.setBackgroundColor(0);
        scannerLayout.addView(scannerWebView);
        container.addView(scannerLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only slideInFromBottom, in any case, animates; any other value, or null, shows the
        // scanner at once.
        if ("slideInFromBottom".equalsIgnoreCase(animation)) {
            scannerLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    AppResources.AnimationIds.sg_slide_in_from_bottom));
        }
        if (eventParamsJson != null) {
            // The listener is added before loadPage and removes itself on its first call, so the
            // params reach the page once, on the first load only; a reload gets none.
            scannerWebView.addPageLoadListener(new com.telbero.android.lib.controller.listener.PageLoadListener() {
                @Override
                public void onPageLoaded(SGWebView webView) {
                    webView.removePageLoadListener(this);
                    try {
                        webView.getEventCallHelper().updateTemplateContent(new JSONObject(eventParamsJson));
                    } catch (JSONException e) {
                        Logger.warning(tag, "scanner event params are no json: " + eventParamsJson);
                    }
                }
            });
        }
        pageRouter.loadPage(scannerWebView, src);
        menuLock.onEnter();
        // Scanning starts as true, but frames only arrive once the camera permission is granted
        // and a camera source is set.
        barcodeScanner = new BarcodeScanner(barcodeFormats, this);
        scanning = true;
        permissionController.requestPermission(Manifest.permission.CAMERA, CAMERA_REQUEST, this);
    }

    @Override
    public void onPermissionResult(String permission, PermissionModels.PermissionStatus status) {
        // cameraPreview is null if the scanner was closed before the answer came, so a late grant
        // starts no camera; a denial does nothing.
        if (status == PermissionModels.PermissionStatus.GRANTED && cameraPreview != null) {
            try {
                CameraSource source = new CameraSource(this);
                // Applies a flash mode that setFlashMode saved before the camera existed.
                source.setFlashMode(flashMode);
                cameraPreview.setCameraSource(source);
                cameraSource = source;
            } catch (IOException | RuntimeException e) {
                Logger.error(tag, "Could not start the camera: " + e.getMessage());
            }
        }
    }

    @Override
    public void closeScanner(String animation) {
        if (scannerLayout == null) {
            return;
        }
        if ("slideOutToBottom".equalsIgnoreCase(animation)) {
            scannerLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    AppResources.AnimationIds.sg_slide_out_to_bottom));
        }
        // The camera is released before the views are removed. Every reference is then cleared, so
        // hasScanner turns false and late frames or barcode results are ignored.
        cameraPreview.release();
        container.removeView(scannerLayout);
        scannerWebView.deallocate();
        barcodeScanner.release();
        scannerLayout = null;
        cameraPreview = null;
        cameraSource = null;
        scannerWebView = null;
        barcodeScanner = null;
        scanning = false;
        lastFrame = null;
        menuLock.onExit();
    }

    @Override
    public void showScanner() {
        // Without an open scanner this leaves scanning false, so frames stay ignored until
        // openScanner.
        scanning = scannerLayout != null;
        if (barcodeScanner != null) {
            barcodeScanner.reset();
        }
    }

    @Override
    public void resumeScanner() {
        // Only stops frame and barcode handling; the camera and page stay, and the frame kept
        // before the pause is still there for captureImage.
        scanning = false;
    }

    @Override
    public void setFlashMode(String mode) {
        flashMode = mode;
        if (cameraSource != null) {
            cameraSource.setFlashMode(mode);
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        if (scanning) {
            lastFrame = data;
            frameWidth = width;
            frameHeight = height;
            if (!"off".equalsIgnoreCase(barcodeRecognition)) {
                barcodeScanner.scan(data, width, height);
            }
        }
    }

    @Override
    public void onBarcodeScanned(String format, String code) {
        // Results that arrive after scanning stopped or the scanner closed are dropped.
        if (scanning && scannerWebView != null) {
            scannerWebView.getEventCallHelper().scannerDidScan(format, code);
        }
    }

    /**
     * sends the last camera image, scaled to width x height, as base64 jpeg (or png) to the page
     */
    @Override
    public void captureImage(String requestId, int width, int height, String format) {
        // Without a page or a kept frame, for example before the camera started, the request is
        // only logged and the page gets no answer.
        if (scannerWebView == null || lastFrame == null) {
            Logger.warning(tag, "no camera image to capture for request " + requestId);
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The raw NV21 frame is compressed to a full-frame JPEG at quality 90, so BitmapFactory
        // can decode it into a bitmap for scaling.
        new YuvImage(lastFrame, ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, jpeg);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // Scaled to exactly the requested size, ignoring aspect ratio: a 1280x720 frame requested
        // as 300x300 comes out square and squeezed.
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        // Only png, in any case, gives PNG; every other format, including null, gives JPEG at
        // quality 90, and the format name sent back matches the image produced.
        boolean png = "png".equalsIgnoreCase(format);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, image);
        scannerWebView.getEventCallHelper().scannerDidCaptureImage(requestId,
                Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP), png ? "png" : "jpeg");
    }

    @Override
    public void setBarcodeRecognition(String mode) {
        barcodeRecognition = mode;
    }

    @Override
    public void setImageCapturing(String mode) {
        imageCapturing = mode;
    }

    @Override
    public boolean hasScanner() {
        return scannerLayout != null;
    }
}
