/*
 * Routes link navigation in one SGWebView and reports page load events back to it.
 * handleUrlOverride decides for each URL whether the WebView loads it or the app handles it.
 * sgcmd: URLs run commands through SGCommandHandlerHelper, sgapi URLs open a page through
 * TabControllerApi, mail, phone and intent URIs go to other apps through ActivityHelper, and
 * http(s) URLs stay in the view. onPageStarted and onPageFinished notify the SGWebView, and every
 * page start turns on third-party cookies. A tel: link without CALL_PHONE permission is held in
 * pendingCallNumber until onPermissionResult arrives.
 */
package com.telbero.android.lib.controller.webview.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.model.PermissionModels.PermissionStatus;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public final class SGWebViewClient extends WebViewClient implements PermissionListener.SingleListener {
    /**
     * Holds only the latest tel: URL that is waiting for permission; a second link before the
     * result replaces the first.
     */
    private String pendingCallNumber;
    private String tag = getClass().getSimpleName();
    private SGWebView webView;
    private WebViewCookies webViewCookies;
    private PermissionController permissionController;
    private TabControllerApi tabController;
    private SGCommandHandlerHelper commandHandlerHelper;
    private ActivityHelper activityHelper;

    /**
     * Public constructor for {@link SGWebViewClient}
     *
     * @param webView
     */
    public SGWebViewClient(SGWebView webView,
                           WebViewCookies webViewCookies,
                           PermissionController permissionController,
                           TabControllerApi tabController,
                           SGCommandHandlerHelper commandHandlerHelper,
                           ActivityHelper activityHelper) {
        this.webView = webView;
        this.webViewCookies = webViewCookies;
        this.permissionController = permissionController;
        this.tabController = tabController;
        this.commandHandlerHelper = commandHandlerHelper;
        this.activityHelper = activityHelper;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default decision from WebViewClient is passed in as superUrlOverriding.
        return handleUrlOverride(view, url, super.shouldOverrideUrlLoading(view, url));
    }

    /**
     * Handles url overrides (SgCmd & LinkPathScheme)
     *
     * @param webView            the SGWebView instance
     * @param url                the url inside the webview
     * @param superUrlOverriding true if super procedure should block
     *                           the custom url handling
     * @return true if url has been handled
     */
    private boolean handleUrlOverride(WebView webView, String url, boolean superUrlOverriding) {
        // Views that are not an SGWebView get the default decision unchanged.
        if (webView instanceof SGWebView) {
            SGWebView sgWebView = (SGWebView) webView;
            String decodedUrl;
            try {
                // Percent escapes are decoded before the prefix checks, so sgcmd:%7B%7D becomes
                // sgcmd:{}. A malformed escape, such as a trailing %, throws
                // IllegalArgumentException, and the raw URL is used instead.
                decodedUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                decodedUrl = url;
            } catch (IllegalArgumentException e) {
                decodedUrl = url;
            }
            // When the default already blocks loading, sgcmd: commands still run and every URL is
            // reported as handled.
            if (superUrlOverriding) {
                if (decodedUrl.startsWith("sgcmd:")) {
                    executeCommand(decodedUrl);
                }
                return true;
            } else {
                Logger.debug(tag, "shouldOverrideUrlLoading on webview with id: " + sgWebView.getUniqueId() + ", with decodedUrl: " + decodedUrl);
                // These are plain prefix tests taken in order, so the first match wins, and "http"
                // also covers https.
                if (decodedUrl.startsWith("sgcmd:")) {
                    executeCommand(decodedUrl);
                    return true;
                }
                // SGAPI
                else if (decodedUrl.startsWith("sgapi")) {
                    if (decodedUrl != null) {
                        this.tabController.openPage(this.webView, decodedUrl, null, null, null, null, null, false, false);
                    }
                    return true;
                } else if (decodedUrl.startsWith("mailto:")) {
                    this.activityHelper.openIntent(Intent.ACTION_SENDTO, decodedUrl);
                    return true;
                } else if (decodedUrl.startsWith("tel:")) {
                    // With CALL_PHONE granted the number is called at once; otherwise the URL is
                    // stored and the call waits for onPermissionResult.
                    if (permissionController.isPermissionGranted(android.Manifest.permission.CALL_PHONE)) {
                        openDialer(decodedUrl);
                    } else {
                        pendingCallNumber = decodedUrl;
                        permissionController.requestPermission(
                                android.Manifest.permission.CALL_PHONE,
                                3,
                                this);
                    }
                    return true;
                } else if (decodedUrl.startsWith("intent")) {
                    try {
                        // The original url is parsed rather than decodedUrl, so Intent.parseUri
                        // reads the escapes inside the intent URI itself.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector and adding BROWSABLE means the
                        // intent can reach only activities that accept browsable links, never one
                        // named explicitly in the URI.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        activityHelper.startActivity(intent);
                    } catch (URISyntaxException e) {
                        Logger.warning(ActivityHelper.TAG, "UriSyntaxException when parsing uri: " + url);
                    }
                    return true;
                }
                // Web urls stay in the webview, other schemes are handed to apps
                else if (decodedUrl.startsWith("http")) {
                    // Returning false lets the WebView load the page itself.
                    return false;
                } else {
                    // Any other scheme is handed to the system as a view intent.
                    activityHelper.openIntent(Intent.ACTION_VIEW, decodedUrl);
                    return true;
                }
            }
        }

        return superUrlOverriding;
    }

    private void openDialer(String url) {
        // ACTION_CALL places the call directly, which is why CALL_PHONE is checked before this is
        // reached.
        activityHelper.openIntent(android.content.Intent.ACTION_CALL, url);
    }

    private void executeCommand(String url) {
        if (url != null) {
            // strip the "sgcmd:" prefix
            String commandString = url.substring(6);
            // Commands run against this client's own webView field, not against the view passed to
            // shouldOverrideUrlLoading.
            commandHandlerHelper.executeCommandCollectionFromString(webView, commandString);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Logger.verbose(tag, "call onPageStarted with url: '" + url + "' on SGWebView with id: '" + webView.getUniqueId() + "'");

        if (webView != null) {
            // Is it an SSL website?
            if (url.startsWith("https")) {

                // Only the https prefix sets the two flags; any other URL, http or otherwise,
                // sends false for both.
                webView.dispatchUrlLoading(url, true, true);
            } else {

                webView.dispatchUrlLoading(url, false, false);
            }
        }
        // Runs on every page start, so third-party cookies are re-enabled for each load.
        enableCookies();
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.verbose(tag, "call onLoadResource() with url: "+url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (url != null) {
            // Finishes for about:blank are skipped, so placeholder loads fire no title change and
            // no library check.
            if (!url.equalsIgnoreCase("about:blank")) {
                Logger.verbose(tag, "call onPageFinished with url: '" + url + "' on SGWebView with id: '" + webView.getUniqueId() + "'");

                // The finished URL itself is passed as the title value.
                webView.dispatchTitleChanged(url);
                webView.getJavascriptCallHelper().checkSgLibDefined();
            }
        } else {
            Logger.error(tag, "call onPageFinished has no 'url' given!");
    }
    }

    @Override
    public final void onPermissionResult(String permission, PermissionStatus status) {
        if (permission.equals(android.Manifest.permission.CALL_PHONE)) {
            boolean wasGranted = status == PermissionStatus.GRANTED;
            // A refused permission drops the call with no feedback, and pendingCallNumber is left
            // as it was whether or not permission was granted.
            if (wasGranted) {
                openDialer(pendingCallNumber);
            }
        }
    }

    /**
     * Enables third party cookies for the web view.
     */
    private synchronized void enableCookies() {
        webViewCookies.enableThirdPartyCookies(webView);
    }
}
