package com.telbero.android.lib.controller.scanner;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import java.util.Map;

/**
 * Shows the scanner page in the main container over the camera image
 */
public final class ScannerViewImpl implements ScannerView {
    private final String tag = getClass().getSimpleName();
    private final Activity activity;
    private final ViewGroup container;
    private final PermissionController permissionController;
    private final WebViewRegistry webViewRegistry;
    private final PageRouter pageRouter;
    private final TabControllerApi tabController;
    private final ScrollListener menuLock;
    /** barcode format names by their flag */
    private final SparseArray<String> barcodeFormats;

    private SGWebView scannerWebView;
    private boolean scanning;
    private String flashMode;
    private String barcodeRecognition;
    private String imageCapturing;

    public ScannerViewImpl(Activity activity, FragmentManager fragmentManager, ViewGroup container,
            PermissionController permissionController, PreloadedWebViewProvider previews,
            WebViewRegistry webViewRegistry, PageRouter pageRouter, TabControllerApi tabController,
            AnimationHelper animationHelper, DrawerWebViewManager menuLock, SparseArray<String> barcodeFormats) {
        this.activity = activity;
        this.container = container;
        this.permissionController = permissionController;
        this.webViewRegistry = webViewRegistry;
        this.pageRouter = pageRouter;
        this.tabController = tabController;
        this.menuLock = menuLock;
        this.barcodeFormats = barcodeFormats;
    }

    @Override
    public void openScanner(String src, String eventParamsJson, String animation, Map modes) {
        if (scannerWebView != null) {
            closeScanner(null);
        }
        scannerWebView = webViewRegistry.createWebView("scanner", src);
        container.addView(scannerWebView);
        pageRouter.loadPage(scannerWebView, src);
        menuLock.onEnter();
        scanning = true;
    }

    @Override
    public void closeScanner(String animation) {
        if (scannerWebView != null) {
            container.removeView(scannerWebView);
            scannerWebView.deallocate();
            scannerWebView = null;
            scanning = false;
            menuLock.onExit();
        }
    }

    @Override
    public void showScanner() {
        scanning = scannerWebView != null;
    }

    @Override
    public void resumeScanner() {
        scanning = false;
    }

    @Override
    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    @Override
    public void captureImage(String requestId, int width, int height, String format) {
        Logger.warning(tag, "no camera image to capture for request " + requestId);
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
        return scannerWebView != null;
    }
}
