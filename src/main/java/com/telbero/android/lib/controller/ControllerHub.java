/*
 * Plain holder of public, mutable references to the activity's controllers. It has no logic, so
 * each field stays null until something assigns it, and any caller can replace it later. Several
 * fields are named after a role rather than their type, so search by type when tracing a
 * dependency. The only final member is the web view pool: the set instance stays the same while
 * its contents change.
 */
package com.telbero.android.lib.controller;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.af.VibrationPlayer;
import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.deeplink.facebook.AppLinkListener;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.identity.IdentityBridge;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.location.LocationTracker;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushOpener;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.resource.ResourceMonitor;
import com.telbero.android.lib.controller.resourcemonitor.MonitorRegistry;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.controller.webview.jscall.JsCallDispatcher;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.storage.WebStorageAccess;
import com.telbero.android.lib.core.page.PageRequester;
import com.telbero.android.lib.core.request.execution.RequestExecutor;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the activity's controllers, so that views and commands reach them through
 * {@code SGActivityAbstract.controllers}. Filled by the activity's injector.
 */
public final class ControllerHub {
    public IntercomManager intercomManager;
    /**
     * Sends events directly to the web views; lifecycleListener below is a separate, buffering
     * broadcaster.
     */
    public EventBroadcaster eventBroadcaster;
    /** hands buffered events on once the splash screen is hidden */
    public BufferedEventBroadcaster lifecycleListener;
    public PageRequester pageRequester;
    public WebViewRegistry webViewRegistry;
    public WebViewCacheListener webViewCacheListener;
    /**
     * A PageRouter, held under the name pageLoader.
     */
    public PageRouter pageLoader;
    public PreloadedWebViewProvider viewPreloader;
    /**
     * A VibrationPlayer, held under the name vibrationController.
     */
    public VibrationPlayer vibrationController;
    public WebStorageAccess webStorage;
    /**
     * A MonitorRegistry, distinct from the single ResourceMonitor held in resourceMonitor.
     */
    public MonitorRegistry resourceMonitors;
    public ListenerRegistry listenerRegistry;
    public SGInterjectionOverlay interjectionOverlay;
    public DeepLinkListener deepLinks;
    /** facebook app link listener */
    public AppLinkListener registry;
    /**
     * A PushOpener, held under the name notificationResponder, next to the separate pushHandler
     * and pushRegistrar.
     */
    public PushOpener notificationResponder;
    public PushHandler pushHandler;
    public GoogleApiHandler googleApiHandler;
    public LocationTracker locationTracker;
    public NativeCommandHandler nativeCommandHandler;
    public PushRegistrar pushRegistrar;
    public RequestExecutor requestExecutor;
    public ScannerView scannerView;
    public JsCallDispatcher jsCallDispatcher;
    /** boot-app (shadow mode) monitor */
    public ResourceMonitor resourceMonitor;
    public DrawerWebViewManager drawerWebViewManager;
    public IdentityBridge identityBridge;
    public ActivityResultRegistry activityResultRegistry;
    public ActivityHelper activityHelper;
    public WebViewFactory webViewFactory;
    public SGCommandHandlerHelper commandHandlerHelper;
    /** time-log emitter: the second app-start event closes the app start's duration */
    public TimeLogEmitter timer;
    /** web views kept for later use, such as the splash screen's once it is hidden */
    public final Set<SGWebView> webViewPool = new HashSet<>();

    /**
     * Returns the field as it stands, null included; the other fields have no accessor and are
     * read directly.
     */
    public IntercomManager getIntercomManager() {
        return intercomManager;
    }
}
