/*
 * Handles named commands, each as a pair of methods: a name_spec method that returns a map from
 * parameter name to expected type, or to a nested map or list for structured values, and a handler
 * that reads those values from the parameter map, checks them and mostly forwards the work to a
 * collaborator. The collaborators are this class's controller fields and the controllers reached
 * through AppServices.getCurrentActivity(); the handlers keep no state of their own beyond those
 * references. The optional SGWebView argument tells where a command came from: many handlers
 * refuse to run without one, dataResponse refuses to run with one, and the rest accept either.
 * Many handlers first dispatch a BridgeMessage to crashLogEventFactory with their main values and
 * the calling view's source, and input that fails the checks is reported with Logger.warning and
 * otherwise ignored.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.html.HtmlPatterns.PresentationStyle;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.reporting.navigation.message.BridgeMessage;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.location.LocationTracker;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.resourcemonitor.MonitorCallback;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.RegistrationTask;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.ad.ChangeListener;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.model.AlertButton;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.container.SplashScreenFadeOutTimer;
import com.telbero.android.lib.view.custom.layer.AlertLayer;
import com.telbero.android.lib.view.custom.layer.NotificationLayer;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SGCommandHandler_1_0 extends SGCommandHandler {
    /**
     * Simple class name, used both as the Logger tag and as the prefix of messages sent to the
     * app's error logger.
     */
    private static final String TAG = SGCommandHandler_1_0.class.getSimpleName();

    /**
     * Receives a BridgeMessage, or a replacePage or setPage record, carrying a command's key
     * values and the calling page's source. Most navigation, splash, menu and scanner handlers
     * send to it before acting, some even when validation then fails.
     */
    PageBridge crashLogEventFactory;
    /**
     * Target of the tab, navigation bar and menu bar commands: open, pop, flush, show, hide and
     * set.
     */
    TabControllerApi navigationStackController;
    /**
     * Handles the background menu commands, the whole parameter map of setViewProperties, and the
     * showView(null) call that openScanner makes before opening the scanner.
     */
    DrawerWebViewManager backgroundMenuController;
    /**
     * Only toggleKeyboard uses it, passing the requested visibility.
     */
    KeyboardHandler keyboardController;
    /**
     * Shared by the flashlight and scanner commands; the handlers pass through strings such as
     * mode, src and animation without changing them.
     */
    ScannerView scannerController;
    /**
     * Starts the intents built by openPageExtern and shareItem.
     */
    ActivityHelper activityHelper;

    /**
     * An empty spec: setMaintenanceMode takes no named parameters.
     */
    public Object setMaintenanceMode_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Only reports the call to the app's error logger. It does nothing else and ignores its
     * arguments.
     */
    public void setMaintenanceMode(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.instance.errorLogger.logError("not implemented command 'setMaintenanceMode'");
    }

    /**
     * The spec keys keep their prefix, but the handler reads the names without it, so
     * "+parameters" is read as "parameters".
     */
    public Object broadcastEvent_spec(String str) {
        // Each spec is an anonymous HashMap subclass whose instance initializer fills in the
        // entries, so every call builds a new map.
        return new HashMap<String, Object>() {
            {
                put("event", String.class);
                put("+parameters", List.class);
            }
        };
    }

    /**
     * Broadcasts the named event with its parameters to the current activity's event broadcaster.
     * A calling WebView is not required.
     */
    public void broadcastEvent(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String eventName = (String) parameter.get("event");
        // A missing parameter list becomes an empty JSONArray, so listeners always receive an
        // array. For example, event "cartChanged" with no parameters is broadcast with [].
        List<Object> eventParametersList = (List<Object>) parameter.get("parameters");
        JSONArray paramArray;
        if (eventParametersList != null) {
            paramArray = new JSONArray(eventParametersList);
        } else {
            paramArray = new JSONArray();
        }
        // The event name is the only required value. Without it nothing is broadcast, even when
        // parameters were given.
        if (eventName != null) {
            AppServices.getCurrentActivity().controllers.eventBroadcaster.broadcast(eventName, paramArray);
        } else {
            Logger.warning(TAG, "The command 'broadcastEvent' is not valid.");
        }
    }

    public Object registerEvents_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("!events", List.class);
            }
        };
    }

    /**
     * Subscribes the calling WebView to each listed event by adding it to the broadcaster's
     * viewsByEvent lists, which broadcasts look up by event name.
     */
    public void registerEvents(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            // The spec key is "!events", but the value is read under "events".
            List<String> array = (List<String>) parameter.get("events");
            if (array != null) {
                EventBroadcaster eventBroadcaster = AppServices.getCurrentActivity().controllers.eventBroadcaster;
                // An empty list passes validation and changes nothing, and it produces no warning.
                if (array.size() > 0) {
                    for (String event : array) {
                        List<SGWebView> eventViews = eventBroadcaster.viewsByEvent.get(event);
                        // The first registration for an event creates its list and stores it in
                        // viewsByEvent, so later registrations and broadcasts find the same list.
                        if (eventViews == null) {
                            eventViews = new ArrayList<SGWebView>();
                            eventBroadcaster.viewsByEvent.put(event, eventViews);
                        }
                        // Duplicates are skipped. If a view registers "login" twice, it stays in
                        // that list once and gets the event once per broadcast.
                        if (!eventViews.contains(sgWebView)) {
                            Logger.verbose(eventBroadcaster.tag, "register SGWebView with id " + sgWebView.getWebViewIdentifier() + " with event: " + event);
                            eventViews.add(sgWebView);
                        }
                    }
                }
            } else {
                Logger.warning(TAG, "The command 'registerEvents' is not valid.");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'registerEvents' can only be called from a WebView.");
        }
    }

    public Object getWebStorageEntry_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("name", String.class);
                put("serial", Double.class);
            }
        };
    }

    /**
     * Hands the lookup to the web storage controller together with the calling view. The
     * controller is given the view so it can answer that view, and nothing is returned here.
     */
    public void getWebStorageEntry(String str, Map<String, Object> parameter, SGWebView webView) {
        if (webView != null) {
            String name = (String) parameter.get("name");
            Double serialRaw = (Double) parameter.get("serial");
            if (name != null && serialRaw != null) {
                // The serial arrives as a JSON number (Double) and is truncated toward zero before
                // it becomes a string: 7.0 and 7.9 both give "7".
                final String serial = String.valueOf(serialRaw.intValue());
                AppServices.getCurrentActivity().controllers.webStorage.getWebStorageEntry(webView, name, serial);
            } else {
                Logger.warning(TAG, "The command 'getWebStorageEntry' is not valid.");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'getWebStorageEntry' can only be called from a WebView.");
        }
    }

    public Object setWebStorageEntry_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("name", String.class);
                put("+value", Object.class);
                put("+timeout", Double.class);
            }
        };
    }

    /**
     * Stores a value under a name with a timeout in the web storage controller. No calling WebView
     * is required.
     */
    public void setWebStorageEntry(String str, Map<String, Object> parameter, SGWebView webView) {
        String name = (String) parameter.get("name");
        // The value is optional and goes through unchanged, so a missing value is stored as null
        // under the given name.
        Object value = parameter.get("value");
        Double timeoutRaw = (Double) parameter.get("timeout");
        long timeout = 0L;
        if (timeoutRaw != null) {
            // The timeout is rounded to the nearest long: 2.5 gives 3 and 2.4 gives 2. Without a
            // timeout the stored value is 0.
            timeout = Math.round(timeoutRaw);
        }
        if (name != null) {
            AppServices.getCurrentActivity().controllers.webStorage.setWebStorageEntry(name, value, timeout);
        } else {
            Logger.warning(TAG, "The command 'setWebStorageEntry' is not valid.");
        }
    }

    public Object takeScreenShot_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("id", String.class);
            }
        };
    }

    /**
     * Only reports the call to the app's error logger. No screenshot is taken and the id is
     * ignored.
     */
    public void takeScreenShot(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        AppServices.instance.errorLogger.logError("not implemented command 'takeScreenShot'");
    }

    public Object hideNavigationBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
                put("+animation", String.class);
                put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * The rules depend on the caller. From a WebView, only the animation is required and targetTab
     * may be null. Without a view, both animation and targetTab must be present so the controller
     * knows which tab to act on.
     */
    public void hideNavigationBar(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String animation = (String) parameter.get("animation");
        if (sgWebView != null) {
            if (animation != null) {
                this.navigationStackController.hideNavigationBar(sgWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
            }
        } else if (animation != null && targetTab != null) {
            // In this branch sgWebView is null, so the controller receives a null view with an
            // explicit targetTab.
            this.navigationStackController.hideNavigationBar(sgWebView, targetTab, animation);
        } else {
            Logger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
        }
    }

    public Object setNavigationBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
                put("src", String.class);
            }
        };
    }

    /**
     * Records the request, then asks the navigation controller to load src as the navigation bar
     * of the caller's tab or of targetTab.
     */
    public void setNavigationBar(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String src = (String) parameter.get("src");
        String eventPageWebView = null;
        if (sgWebView != null) {
            eventPageWebView = sgWebView.getmSrc();
        }
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("src", src);
        crashLogMap.put("targetTab", targetTab);
        crashLogMap.put("fromWebView", eventPageWebView);
        // The bridge message goes out before validation, so requests that are then rejected are
        // recorded too, with src possibly null.
        crashLogEventFactory.dispatch(new BridgeMessage("setNavigationBar", crashLogMap));

        if (sgWebView != null) {
            if (src != null) {
                this.navigationStackController.setNavigationBar(sgWebView, src, targetTab);
            } else {
                Logger.warning(TAG, "The command 'setNavigationBar' is not valid.");
            }
        } else {
            // Without a calling view, the target tab must be named explicitly, the same rule as
            // hide and show.
            if (src != null && targetTab != null) {
                this.navigationStackController.setNavigationBar(sgWebView, src, targetTab);
            } else {
                Logger.warning(TAG, "The command 'setNavigationBar' is not valid.");
            }
        }
    }

    public Object setNavigationBarParams_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+title", String.class);
                put("+navigationBarParams", Object.class);
            }
        };
    }

    /**
     * Passes a title and navigation bar settings to the calling WebView. Both are optional and may
     * reach the view as null.
     */
    public void setNavigationBarParams(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String title = (String) parameter.get("title");
        Object navigationBarParamsObject = parameter.get("navigationBarParams");

        // The parameter arrives as a generic object tree. Gson serializes it to JSON text so that
        // it can be parsed into an org.json JSONObject.
        String navigationBarParamsJsonString = navigationBarParamsObject != null ? new Gson().toJson(navigationBarParamsObject) : null;

        JSONObject navigationBarParams = null;
        if (navigationBarParamsJsonString != null) {
            try {
                // If the value is not a JSON object, for example a list or a plain string, parsing
                // throws. The trace is printed and navigationBarParams stays null, and the view
                // still receives the title.
                navigationBarParams = new JSONObject(navigationBarParamsJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sgWebView != null) {
            sgWebView.setNavigationBarParams(title, navigationBarParams);
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'setNavigationBarParams' can only be called from a WebView.");
        }
    }

    public Object showNavigationBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
                put("animation", String.class);
                put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Uses the same caller rules as hideNavigationBar, but here the spec lists animation without a
     * prefix.
     */
    public void showNavigationBar(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String animation = (String) parameter.get("animation");
        if (sgWebView != null) {
            if (animation != null) {
                navigationStackController.showNavigationBar(sgWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'showNavigationBar' is not valid.");
            }
        } else {
            if (animation != null && targetTab != null) {
                navigationStackController.showNavigationBar(sgWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'showNavigationBar' is not valid.");
            }
        }
    }

    public Object pageSizeDidChange_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * A page reports that its content size changed. The view's JavaScript helper then requests the
     * HTML height again, so the native side re-measures the page.
     */
    public void pageSizeDidChange(String str, Map<String, Object> map, SGWebView sGWebView) {
        if (sGWebView != null) {
            sGWebView.getJavascriptCallHelper().requestHtmlHeight();
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'pageSizeDidChange' can only be called from a WebView.");
        }
    }

    public Object setScrollingEnabled_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("enabled", Boolean.class);
            }
        };
    }

    /**
     * The "enabled" value is unboxed directly, so it must be present. Both scroll bars get the
     * same setting.
     */
    public void setScrollingEnabled(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            boolean isScrollingEnabled = (Boolean) parameter.get("enabled");
            sgWebView.setVerticalScrollBarEnabled(isScrollingEnabled);
            sgWebView.setHorizontalScrollBarEnabled(isScrollingEnabled);
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'setScrollingEnabled' can only be called from a WebView.");
        }
    }

    public Object setTouchInputEnabled_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("enabled", Boolean.class);
            }
        };
    }

    /**
     * Blocks touches by installing a listener that returns true, and restores them by removing it.
     */
    public void setTouchInputEnabled(String str, Map<String, Object> parameter, SGWebView webView) {
        if (webView != null) {
            Boolean mode = (Boolean) parameter.get("enabled");
            if (mode != null) {
                if (!mode) {
                    // A touch listener that returns true consumes every event, so the WebView's
                    // own touch handling never sees it and the page stops reacting to taps and
                    // scrolls.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    // Removing the listener returns touch handling to the WebView itself.
                    webView.setOnTouchListener(null);
                }
            } else {
                Logger.warning(TAG, "The command 'setTouchInputEnabled' is not valid");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'setTouchInputEnabled' can only be called from a WebView.");
        }
    }

    public Object onload_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Forwards the page's own load-finished signal to its SGWebView.
     */
    public void onload(String str, Map<String, Object> map, SGWebView sGWebView) {
        if (sGWebView != null) {
            sGWebView.onPageLoadFinished();
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'onload' can only be called from a WebView.");
        }
    }

    public Object closeView_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Records which page asked to close, then hands the close to the listener attached to that
     * view.
     */
    public void closeView(String str, Map<String, Object> map, SGWebView sGWebView) {
        if (sGWebView != null) {
            final String eventPageWebView = sGWebView.getmSrc();
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("closeView", crashLogMap));
            sGWebView.closeViewListener.onCloseView();
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'closeView' can only be called from a WebView.");
        }
    }

    public Object replacePage_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
                put("+title", String.class);
                put("+previewSrc", String.class);
                put("+previewParams", Map.class);
                put("+targetTab", String.class);
            }
        };
    }

    /**
     * Loads a new page into the calling WebView in place, through its onPageCallback, instead of
     * pushing it through the navigation controller.
     */
    @SuppressWarnings("unchecked")
    public void replacePage(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            String src = (String) parameter.get("src");
            parameter.get("targetTab");
            String title = (String) parameter.get("title");
            String previewSrc = (String) parameter.get("previewSrc");
            Map<String, Object> previewParamsMap = (Map<String, Object>) parameter.get("previewParams");
            Map<String, Object> navigationBarParamsMap = (Map<String, Object>) parameter.get("navigationBarParams");

            JSONObject previewParams;
            // Missing previewParams or navigationBarParams become empty JSONObjects, so
            // onPageCallback always receives objects, never null.
            if (previewParamsMap != null) {
                previewParams = new JSONObject(previewParamsMap);
            } else {
                previewParams = new JSONObject();
            }

            JSONObject navigationBarParams;
            if (navigationBarParamsMap != null) {
                navigationBarParams = new JSONObject(navigationBarParamsMap);
            } else {
                navigationBarParams = new JSONObject();
            }
            if (src != null) {
                // The replacement is recorded before the view changes, with the false flag and the
                // current page's source as the origin.
                crashLogEventFactory.replacePage(src, title, previewSrc, false, sgWebView.getmSrc());

                sgWebView.onPageCallback(src, title, previewSrc, previewParams, navigationBarParams);
            } else {
                Logger.warning(TAG, "The command 'replacePage' is not valid.");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'replacePage' can only be called from a WebView.");
        }
    }

    public Object openPage_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
                put("+title", String.class);
                put("+previewSrc", String.class);
                put("+previewParams", Map.class);
                put("+targetTab", String.class);
                put("+navigationBarParams", Map.class);
            }
        };
    }

    /**
     * Unlike replacePage, this works without a calling WebView. The navigation controller receives
     * the possibly null view, the target tab and the preview and navigation bar data, and only src
     * is required.
     */
    @SuppressWarnings("unchecked")
    public void openPage(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String src = (String) parameter.get("src");
        String targetTab = (String) parameter.get("targetTab");
        String title = (String) parameter.get("title");
        String previewSrc = (String) parameter.get("previewSrc");
        Map<String, Object> previewParamsMap = (Map<String, Object>) parameter.get("previewParams");
        Map<String, Object> navigationBarParamsMap = (Map<String, Object>) parameter.get("navigationBarParams");

        JSONObject previewParams;
        // As in replacePage, a missing map becomes an empty JSONObject before it is handed on.
        if (previewParamsMap != null) {
            previewParams = new JSONObject(previewParamsMap);
        } else {
            previewParams = new JSONObject();
        }

        JSONObject navigationBarParams;
        if (navigationBarParamsMap != null) {
            navigationBarParams = new JSONObject(navigationBarParamsMap);
        } else {
            navigationBarParams = new JSONObject();
        }

        if (src != null) {
            // The two trailing flags are fixed at false and true for every openPage command.
            navigationStackController.openPage(sgWebView, src, targetTab, title, previewSrc, previewParams, navigationBarParams, false, true);
        } else {
            Logger.warning(TAG, "The command 'openPage' is not valid.");
        }

    }

    public Object openPageExtern_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
            }
        };
    }

    /**
     * Opens src outside the app through an ACTION_VIEW intent that the activity helper starts.
     */
    public void openPageExtern(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String src = (String) parameter.get("src");
        if (src != null) {
            String eventPageWebView = null;
            if (sgWebView != null) {
                eventPageWebView = sgWebView.getmSrc();
            }
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("src", src);
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("openPageExtern", crashLogMap));

            // Uri.parse does not validate its input, so any non-null src reaches the intent as it
            // is.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(src));
            // CATEGORY_BROWSABLE limits the match to activities that declare they can be opened
            // from a browser link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing both the component and the selector removes any explicit target, so the
            // intent resolves only by its action, data and category.
            intent.setComponent(null);
            intent.setSelector(null);
            activityHelper.startActivity(intent);
        } else {
            // The warning text names the command 'openExtern', not 'openPageExtern'.
            Logger.warning(TAG, "The command 'openExtern' is not valid.");
        }
    }

    public Object setSplashScreen_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
            }
        };
    }

    /**
     * Records the request, then gives src and the calling view to the splash container. If the
     * activity has no splash container, only the record is made.
     */
    public void setSplashScreen(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String src = (String) parameter.get("src");
        String eventPageWebView = null;
        if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("src", src);
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("setSplashScreen", crashLogMap));

        SGSplashScreenContainer splashScreenContainer = AppServices.getCurrentActivity().getSplashContainer();
        if (splashScreenContainer != null) {
            splashScreenContainer.setSplashScreen(sgWebView, src);
        }
    }

    public Object showSplashScreen_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Re-enables and shows the splash screen, then tells every registered change listener through
     * onChanged, after the registry's changed flag has been set to false.
     */
    public void showSplashScreen(String str, Map<String, Object> map, SGWebView sGWebView) {
        SGSplashScreenContainer splashScreenContainer = AppServices.getCurrentActivity().getSplashContainer();
        if (splashScreenContainer != null) {
            splashScreenContainer.isEnabled = true;
            splashScreenContainer.show();
            ListenerRegistry listenerRegistry = AppServices.getCurrentActivity().controllers.listenerRegistry;
            // The flag is set before the loop, so listeners that read the registry during
            // onChanged already see false.
            listenerRegistry.changed = false;
            for (ChangeListener listener : listenerRegistry.registered) {
                listener.onChanged();
            }
        }
    }

    public Object hideSplashScreen_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Tears the splash screen down and then runs the deferred app-start work. The container steps
     * run only if a splash container exists, while the app-start work always runs.
     */
    public void hideSplashScreen(String str, Map<String, Object> map, SGWebView sGWebView) {
        SGSplashScreenContainer splashScreenContainer = AppServices.getCurrentActivity().getSplashContainer();
        if (splashScreenContainer != null) {
            if (splashScreenContainer.webView != null) {
                // The page shown in the splash container is told first that the splash screen is
                // finishing.
                splashScreenContainer.webView.getEventCallHelper().splashScreenFinished();
            }
            splashScreenContainer.isEnabled = false;
            if (splashScreenContainer != null && !splashScreenContainer.activity.isFinishing()) {
                // The fade-out timer is started only while the activity is not finishing, so no
                // animation is scheduled on an activity that is going away.
                new SplashScreenFadeOutTimer(splashScreenContainer, splashScreenContainer).start();
            }
            ListenerRegistry listenerRegistry = AppServices.getCurrentActivity().controllers.listenerRegistry;
            // Mirrors showSplashScreen: the flag becomes true and each listener gets onReset
            // instead of onChanged.
            listenerRegistry.changed = true;
            for (ChangeListener listener : listenerRegistry.registered) {
                listener.onReset();
            }
        }

        Logger.debug(TAG, "hide splash screen", true);
        // The steps after this point run even without a splash container. App start timing is
        // logged, and only then are the pending deep link and pending notification handled, so
        // they open after the splash is hidden.
        AppServices.getCurrentActivity().controllers.timer.logAppStart();
        AppServices.getCurrentActivity().controllers.deepLinks.handlePendingLink();
        AppServices.getCurrentActivity().controllers.pushHandler.openPendingNotification();
        IntercomManager intercomManager = AppServices.getCurrentActivity().controllers.getIntercomManager();
        // The unread-conversation listener and in-app message visibility are set only once the
        // Intercom manager reports it is initialized; otherwise Intercom is left untouched.
        if (intercomManager.initialized) {
            intercomManager.intercom.addUnreadConversationCountListener(intercomManager);
            intercomManager.intercom.setInAppMessageVisibility(Intercom.Visibility.VISIBLE);
        }
        // Flushes the buffered log output as the last step of startup.
        Logger.flush();
    }

    public Object shareItem_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("title", String.class);
                put("imageURL", String.class);
                put("deepLink", String.class);
            }
        };
    }

    /**
     * Opens the system share chooser for a title, a deep link and an image URI.
     */
    public void shareItem(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String title = (String) parameter.get("title");
        String deepLink = (String) parameter.get("deepLink");
        String imageUrl = (String) parameter.get("imageURL");
        // All three values are required. If any is missing, nothing is shared and only a warning
        // is logged.
        if (title != null && deepLink != null && imageUrl != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The title becomes the subject, the deep link the shared text and the image URL the
            // EXTRA_STREAM URI, all under the text/plain type.
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, deepLink);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
            activityHelper.startActivity(Intent.createChooser(intent, "share"));
        } else {
            Logger.warning(TAG, "The command 'shareItem' is not valid");
        }

    }

    public Object getPushNotificationToken_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Checks for Google Play services and, only if they are available, starts push registration
     * through the push registrar.
     */
    public void getPushNotificationToken(String str, Map<String, Object> map, SGWebView sGWebView) {
        PushRegistrar pushRegistrar = AppServices.getCurrentActivity().controllers.pushRegistrar;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(pushRegistrar.context);
        boolean playServicesAvailable;
        // A non-zero result means Play services are not usable; zero is the library's success
        // code.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // For errors the user can fix, such as an outdated Play services version, the
                // library's error dialog is shown on the registrar's activity with request code
                // 9000.
                GooglePlayServicesUtil.getErrorDialog(resultCode, pushRegistrar.activity, 9000).show();
            } else {
                Logger.info(PushRegistrar.TAG, "This device is not supported");
                pushRegistrar.logger.logError(PushRegistrar.TAG + ": This device is not supported for push messages.");
            }
            playServicesAvailable = false;
        } else {
            playServicesAvailable = true;
        }
        if (playServicesAvailable) {
            // The GCM client is stored on the registrar before the task runs, so RegistrationTask
            // reads it from there.
            pushRegistrar.pushClient = GoogleCloudMessaging.getInstance(pushRegistrar.context);
            Logger.verbose(PushRegistrar.TAG, "Registering for push messages");
            new RegistrationTask(pushRegistrar).execute(new Void[]{null, null, null});
        }
    }

    public Object pushNotificationResponse_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("notificationId", String.class);
                put("cmds", List.class);
            }
        };
    }

    /**
     * Runs the commands attached to a push notification through the base class's performCommands,
     * with the same calling view.
     */
    public void pushNotificationResponse(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String notificationIdentifer = (String) parameter.get("notificationId");
        List cmds = (List) parameter.get("cmds");
        // The notification id is only checked for presence here, but it must be present or none of
        // the commands run.
        if (notificationIdentifer != null && cmds != null) {
            super.performCommands(cmds, sgWebView);
        } else {
            Logger.warning(TAG, "The command 'pushNotificationResponse' is not valid.");
        }
    }

    public Object pushNotificationResponseFinished_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("notificationId", String.class);
            }
        };
    }

    /**
     * Reports to the notification responder that handling of the given notification has finished.
     */
    public void pushNotificationResponseFinished(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String notificationIdentifier = (String) parameter.get("notificationId");
        if (notificationIdentifier != null) {
            AppServices.getCurrentActivity().controllers.notificationResponder.onPushHandled(notificationIdentifier);
        } else {
            Logger.warning(TAG, "The command 'pushNotificationResponseFinished' is not valid.");
        }
    }

    public Object presentNotification_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+src", String.class);
                put("+content", String.class);
                put("+baseUrl", String.class);
                put("presentationType", String.class);
                put("+timeout", Double.class);
                put("+speedFactor", Double.class);
                put("+notificationParams", Map.class);
            }
        };
    }

    /**
     * Builds a NotificationLayer from the parameters and shows it through the current activity's
     * page controller.
     */
    @SuppressWarnings("unchecked")
    public void presentNotification(String str, Map<String, Object> parameter, SGWebView sgWebView) {

        String presentationType = (String) parameter.get("presentationType");
        String src = (String) parameter.get("src");
        // As the names stand, the "content" string is passed as the layer's fallbackUrl and the
        // "notificationParams" map as its params.
        String fallbackUrl = (String) parameter.get("content");
        Object content = parameter.get("notificationParams");
        String baseUrl = (String) parameter.get("baseUrl");
        // Without timeout or speedFactor, each defaults to 0.0 and reaches the layer as 0f.
        Double timeout = 0.0;
        Double speedFactor = 0.0;
        if (parameter.get("timeout") != null) {
            timeout = ((Double) parameter.get("timeout"));
        }
        if (parameter.get("speedFactor") != null) {
            speedFactor = ((Double) parameter.get("speedFactor"));
        }
        String eventPageWebView = null;
        if (sgWebView != null) {
            eventPageWebView = sgWebView.getmSrc();
        }
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("src", src);
        crashLogMap.put("baseUrl", baseUrl);
        // The bridge message stores the timeout under the key "timeOut", which differs from the
        // parameter name.
        crashLogMap.put("timeOut", timeout);
        crashLogMap.put("presentationType", presentationType);
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("presentNotification", crashLogMap));

        JSONObject params = new JSONObject();
        if (content != null) {
            // The notificationParams value is cast to a map to build the JSONObject, so it must be
            // a map if present. An absent value leaves an empty object.
            params = new JSONObject((Map<String, ?>) content);
        }
        int type;
        if (presentationType != null) {
            // Matching trims the value and ignores case: " PushTop " gives PRESENTATION_PUSH_TOP,
            // while a null or unknown value such as "slide" falls back to
            // PRESENTATION_CENTERED_FADE.
            presentationType = presentationType.trim();

            if (presentationType.equalsIgnoreCase("leftToRight")) {
                type = PresentationStyle.PRESENTATION_LEFT_TO_RIGHT;
            } else if (presentationType.equalsIgnoreCase("topToBottom")) {
                type = PresentationStyle.PRESENTATION_TOP_TO_BOTTOM;
            } else if (presentationType.equalsIgnoreCase("centeredFade")) {
                type = PresentationStyle.PRESENTATION_CENTERED_FADE;
            } else if (presentationType.equalsIgnoreCase("pushTop")) {
                type = PresentationStyle.PRESENTATION_PUSH_TOP;
            } else if (presentationType.equalsIgnoreCase("pushBottom")) {
                type = PresentationStyle.PRESENTATION_PUSH_BOTTOM;
            } else {
                type = PresentationStyle.PRESENTATION_CENTERED_FADE;
            }
        } else {
            type = PresentationStyle.PRESENTATION_CENTERED_FADE;
        }
        NotificationLayer notificationLayer = new NotificationLayer(AppServices.getCurrentActivity(), type, src, fallbackUrl, params, baseUrl, timeout.floatValue(), speedFactor.floatValue());
        AppServices.getCurrentActivity().pageController.showLayer(notificationLayer);
    }

    /**
     * The nested maps and list give the structure of a button and of a command: a command is a map
     * with "c" and "p" entries, and "+buttons" is a list whose single element shows the shape of
     * each button.
     */
    public Object showAlert_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+title", String.class);
                put("+message", String.class);
                put("+timeout", Double.class);
                put("+sgcmdOnTimeout", new HashMap<String, Object>() {
                    {
                        put("c", String.class);
                        put("p", Map.class);
                    }
                });
                put("+cancelButton", new HashMap<String, Object>() {
                    {
                        put("title", String.class);
                        put("+cmd", new HashMap<String, Object>() {
                            {
                                put("c", String.class);
                                put("p", Map.class);
                            }
                        });
                    }
                });
                put("+buttons", new ArrayList<Object>() {
                    {
                        add(new HashMap<String, Object>() {
                            {
                                put("title", String.class);
                                put("+cmd", new HashMap<String, Object>() {
                                    {
                                        put("c", String.class);
                                        put("p", Map.class);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Builds AlertButton objects from the button maps and shows an AlertLayer with them through
     * the page controller.
     */
    @SuppressWarnings("unchecked")
    public void showAlert(String str, Map<String, Object> parameter, SGWebView sgWebView) {

        String title = (String) parameter.get("title");
        String message = (String) parameter.get("message");
        Double timeout = (Double) parameter.get("timeout");
        // The "sgcmdOnTimeout" map goes to the layer unchanged as its cancelCommand argument.
        Map<String, Object> cancelCommand = (Map<String, Object>) parameter.get("sgcmdOnTimeout");
        List<Object> buttonObjects = (List<Object>) parameter.get("buttons");
        LinkedList<AlertButton> buttons = new LinkedList<AlertButton>();
        // Buttons keep the order they had in the list. A missing list gives an empty LinkedList,
        // so an alert may have no regular buttons.
        for (int i = 0; buttonObjects != null && i < buttonObjects.size(); i++) {
            AlertButton button = new AlertButton((Map<String, Object>) buttonObjects.get(i));
            buttons.add(button);
        }
        AlertButton cancelButton = null;
        Map<String, Object> cancelButtonMap = (Map<String, Object>) parameter.get("cancelButton");
        if (cancelButtonMap != null) {
            cancelButton = new AlertButton(cancelButtonMap);
        }

        // The timeout is truncated to whole units, so 4.7 gives 4, and a missing timeout gives 0.
        AppServices.getCurrentActivity().pageController.showLayer(new AlertLayer(AppServices.getCurrentActivity(), title, message, buttons, cancelButton, timeout != null ? timeout.intValue() : 0, cancelCommand));
    }

    public Object showTab_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("targetTab", String.class);
            }
        };
    }

    /**
     * Only targetTab is required. It goes to the navigation controller with two null arguments and
     * true.
     */
    public void showTab(String str, Map<String, Object> parameters, SGWebView sgWebView) {
        String targetTab = (String) parameters.get("targetTab");
        if (targetTab != null) {
            navigationStackController.showTab(targetTab, null, null, true);
        } else {
            Logger.warning(TAG, "The command 'showTab' is not valid.");
        }
    }

    public Object popTab_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
            }
        };
    }

    /**
     * Logs the request, then pops the caller's tab or the named one. The caller rules match the
     * other tab commands: with a calling view targetTab may be null, and without one it is
     * required.
     */
    public void popTab(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String eventPageWebView = null;
        if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("targetTab", targetTab);
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("popTab", crashLogMap));

        if (sgWebView != null) {
            navigationStackController.popTab(sgWebView, targetTab);
        } else {
            if (targetTab != null) {
                navigationStackController.popTab(sgWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'popTab' is not valid.");
            }
        }
    }

    public Object popTabToRoot_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
            }
        };
    }

    /**
     * Follows the same pattern as popTab, but pops the tab to its root page.
     */
    public void popTabToRoot(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String eventPageWebView = null;
        if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("targetTab", targetTab);
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("popTabToRoot", crashLogMap));
        if (sgWebView != null) {
            navigationStackController.popTabToRoot(sgWebView, targetTab);
        } else {
            if (targetTab != null) {
                navigationStackController.popTabToRoot(sgWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'popTabToRoot' is not valid.");
            }
        }

    }

    public Object flushTab_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetTab", String.class);
            }
        };
    }

    /**
     * Follows the same pattern as popTab; the flush itself is left to the navigation controller.
     */
    public void flushTab(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetTab = (String) parameter.get("targetTab");
        String eventPageWebView = null;
        if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("targetTab", targetTab);
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("flushTab", crashLogMap));
        if (sgWebView != null) {
            navigationStackController.flushTab(sgWebView, targetTab);
        } else {
            if (targetTab != null) {
                navigationStackController.flushTab(sgWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'flushTab' is not valid.");
            }
        }
    }

    public Object showBackgroundMenu_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+presentationType", String.class);
                put("+targetMenu", String.class);
                put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Does no validation. A null targetMenu or presentationType goes to the controller as it is.
     */
    public void showBackgroundMenu(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String presentationType = (String) parameter.get("presentationType");
        String targetMenu = (String) parameter.get("targetMenu");
        backgroundMenuController.presentView(targetMenu, presentationType);
    }

    public Object setBackgroundMenu_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
                put("defaultPresentationType", String.class);
                put("+targetMenu", String.class);
                put("+gestureRecognizer", String.class);
            }
        };
    }

    /**
     * Requires src and defaultPresentationType. targetMenu and gestureRecognizer are optional and
     * may reach loadView as null.
     */
    public void setBackgroundMenu(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetPage = (String) parameter.get("targetMenu");
        String src = (String) parameter.get("src");
        String defaultPresentationType = (String) parameter.get("defaultPresentationType");
        String gestureRecognizer = (String) parameter.get("gestureRecognizer");
        if (src != null && defaultPresentationType != null) {
            String eventPageWebView = null;
            if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("src", src);
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("setBackgroundMenu", crashLogMap));
            backgroundMenuController.loadView(targetPage, src, defaultPresentationType, gestureRecognizer);
        } else {
            Logger.warning(TAG, "The command 'setBackgroundMenu' is not valid.");
        }
    }

    public Object hideBackgroundMenu_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetMenu", String.class);
            }
        };
    }

    /**
     * Does no validation. targetMenu, possibly null, goes to the background menu controller's
     * showView.
     */
    public void hideBackgroundMenu(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String targetMenu = (String) parameter.get("targetMenu");
        backgroundMenuController.showView(targetMenu);
    }

    public Object hideMenuBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+animation", String.class);
            }
        };
    }

    /**
     * The animation is optional, so the controller may receive null.
     */
    public void hideMenuBar(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String animation = (String) parameter.get("animation");
        navigationStackController.hideMenuBar(animation);

    }

    public Object showMenuBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+targetMenu", String.class);
                put("+animation", String.class);
                put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Only the animation is read and passed on, and it may be null.
     */
    public void showMenuBar(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String animation = (String) parameter.get("animation");
        navigationStackController.showMenuBar(animation);
    }

    public Object setMenuBar_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
                put("+content", String.class);
                put("+baseUrl", String.class);
            }
        };
    }

    /**
     * Unlike most handlers, this one sets the menu bar first and dispatches the bridge message
     * afterwards.
     */
    public void setMenuBar(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String src = (String) parameter.get("src");
        if (src != null) {
            navigationStackController.setMenuBar(src);
            String eventPageWebView = null;
            if (sGWebView != null) eventPageWebView = sGWebView.getmSrc();
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("src", src);
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("setMenuBar", crashLogMap));
        } else {
            Logger.warning(TAG, "The command 'setMenuBar' is not valid.");
        }
    }

    public Object getLocation_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+minAccuracy", Double.class);
                put("+timeout", Double.class);
            }
        };
    }

    /**
     * Updates the shared location tracker's accuracy and timeout settings, adds the calling view
     * to the tracker's pending views, and then either queues the request or asks for location
     * permission.
     */
    public void getLocation(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        // -1 serves as the "not given" value. An explicit -1 from the caller is handled the same
        // as an absent value.
        Double minAccuracy = -1.0;
        Double timeout = -1.0;
        if (parameter.get("minAccuracy") != null) {
            minAccuracy = ((Double) parameter.get("minAccuracy")).doubleValue();
        }
        if (parameter.get("timeout") != null) {
            timeout = ((Double) parameter.get("timeout")).doubleValue();
        }
        final LocationTracker locationTracker = AppServices.getCurrentActivity().controllers.locationTracker;
        // Both values are truncated to int, so an accuracy of 25.9 counts as 25 and a timeout of
        // 0.5 as 0.
        int accuracy = minAccuracy.intValue();
        int timeoutSeconds = timeout.intValue();
        if (accuracy != -1) {
            // keep the most precise accuracy requested so far
            if (locationTracker.targetAccuracy == -1) {
                locationTracker.targetAccuracy = accuracy;
            } else if (accuracy < locationTracker.targetAccuracy) {
                locationTracker.targetAccuracy = accuracy;
            }
            Logger.warning(locationTracker.tag, "Accuracy set to: " + locationTracker.targetAccuracy);
        } else {
            Logger.warning(locationTracker.tag, "Got invalid accuracy");
        }
        if (timeoutSeconds != -1) {
            // timeout is given in seconds and clamped to 1..60 seconds
            if (timeoutSeconds > 0 && timeoutSeconds <= 60) {
                // Example: 30 gives 30000 ms, 0 or -5 gives 1000 ms, and 90 gives 60000 ms. Only
                // exactly -1 leaves the previous timeoutMillis unchanged.
                locationTracker.timeoutMillis = timeoutSeconds * 1000;
            } else if (timeoutSeconds <= 0) {
                locationTracker.timeoutMillis = 1000;
            } else if (timeoutSeconds > 60) {
                locationTracker.timeoutMillis = 60000;
            }
            Logger.info(locationTracker.tag, "Timeout set to " + locationTracker.timeoutMillis);
        } else {
            Logger.warning(locationTracker.tag, "Got invalid timeout. ");
        }
        // A request without a calling view still updates the tracker, but no view is added to
        // pendingWebViews.
        if (sgWebView != null) {
            locationTracker.pendingWebViews.add(sgWebView);
        }

        // With fine location permission the tracker is queued on the permission handler. Otherwise
        // permission is requested with request code 4 and the tracker as the callback.
        if (locationTracker.locationSettings.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationTracker.permissionHandler.addPendingRequest(locationTracker);
        } else
            locationTracker.locationSettings.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 4, locationTracker);
    }

    @Deprecated
    public Object googleWalletStart_spec(String str) {
        return new HashMap<>();
    }

    /**
     * Deprecated. The call is only reported to the app's error logger and its arguments are
     * ignored.
     */
    @Deprecated
    public void googleWalletStart(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.instance.errorLogger.logError("deprecated command call 'googleWalletStart'");
    }

    @Deprecated
    public Object googleWalletChangeMaskedWallet_spec(String str) {
        return new HashMap<>();
    }

    @Deprecated
    public void googleWalletChangeMaskedWallet(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.instance.errorLogger.logError("deprecated command call 'googleWalletChangeMaskedWallet'");
    }

    /**
     * The spec still describes the line item and total fields, but the matching handler only
     * reports the call to the error logger.
     */
    @Deprecated
    public Object googleWalletSendFullWalletRequest_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("!lineItems", new ArrayList<Object>() {
                    {
                        add(new HashMap<String, Object>() {
                            {
                                put("description", String.class);
                                put("unitPrice", String.class);
                                put("totalPrice", String.class);
                                put("quantity", String.class);
                                put("role", String.class);
                            }
                        });
                    }
                });
                put("currencyCode", String.class);
                put("totalPrice", String.class);
                put("googleTransactionId", String.class);
            }
        };
    }

    @Deprecated
    public void googleWalletSendFullWalletRequest(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.instance.errorLogger.logError("deprecated command call 'googleWalletSendFullWalletRequest'");
    }

    @Deprecated
    public Object googleWalletEnd_spec(String str) {
        return new HashMap<>();
    }

    @Deprecated
    public void googleWalletEnd(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.instance.errorLogger.logError("deprecated command call 'googleWalletEnd'");
    }

    public Object toggleKeyboard_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("mode", Boolean.class);
            }
        };
    }

    /**
     * The calling WebView is required even though only the boolean mode reaches the keyboard
     * controller: true and false go straight to setKeyboardVisible.
     */
    public void toggleKeyboard(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            Boolean mode = (Boolean) parameter.get("mode");
            if (mode != null) {
                keyboardController.setKeyboardVisible(mode);
            } else {
                Logger.warning(TAG, "The command 'toggleKeyboard' is not valid.");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'toggleKeyboard' can only be called from a WebView.");
        }
    }

    public Object clearCache_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Needs no parameters. The calling view, which may be null, goes to the activity's cache
     * clearing together with null and false.
     */
    public void clearCache(String str, Map<String, Object> map, SGWebView sGWebView) {
        AppServices.getCurrentActivity().clearWebViewCache(sGWebView, null, false);
    }

    public Object setPage_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("pageId", String.class);
                put("content", String.class);
                put("baseUrl", String.class);
                put("+maxAge", Double.class);
            }
        };
    }

    /**
     * Delivers page content for pageId to the page requester, after recording the delivery through
     * crashLogEventFactory.setPage.
     */
    public void setPage(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String pageId = (String) parameter.get("pageId");
        String content = (String) parameter.get("content");
        String baseUrl = (String) parameter.get("baseUrl");
        // "bucket" is not in the spec, but if a value is present it is passed through to
        // onPageResponse.
        String bucket = (String) parameter.get("bucket");
        Double maxAge = (Double) parameter.get("maxAge");
        long expiration = 0L;
        if (maxAge != null) {
            // maxAge is rounded to a long expiration: 3600.4 gives 3600, and a missing maxAge
            // gives 0. The record call receives the original Double, which may be null.
            expiration = Math.round(maxAge);
        }
        // pageId, content and baseUrl are all required; without any one of them neither the record
        // nor the page response happens.
        if (pageId != null && content != null && baseUrl != null) {

            String samplePage = null;
            if (sgWebView != null) {
                samplePage = sgWebView.getmSrc();
            }

            crashLogEventFactory.setPage(pageId, baseUrl, maxAge, samplePage);

            Logger.info(TAG, "setPage -> " + pageId, true);
            AppServices.getCurrentActivity().controllers.pageRequester.onPageResponse(pageId, baseUrl, content, bucket, expiration);
        } else {
            Logger.warning(TAG, "The command 'setPage' is not valid.");
        }

    }

    public Object refreshPage_spec(String str) {

        return new HashMap<String, Object>() {
        };
    }

    /**
     * Records the request, then asks the calling view to reload its current content.
     */
    public void refreshPage(String str, Map<String, Object> map, SGWebView sGWebView) {
        if (sGWebView != null) {
            final String eventPageWebView = sGWebView.getmSrc();
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("refreshPage", crashLogMap));
            sGWebView.refreshActualContent();
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'refreshPage' can only be called from a WebView.");
        }
    }

    public Object preloadView_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
            }
        };
    }

    /**
     * Requires src. The source is recorded and then handed to the activity's view preloader.
     */
    public void preloadView(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String src = (String) parameter.get("src");
        if (src != null) {
            String eventPageWebView = null;
            if (sGWebView != null) eventPageWebView = sGWebView.getmSrc();
            Map<String, Object> crashLogMap = new HashMap<String, Object>();
            crashLogMap.put("src", src);
            crashLogMap.put("fromWebView", eventPageWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("preloadView", crashLogMap));

            AppServices.getCurrentActivity().controllers.viewPreloader.preload(src);
        } else {
            Logger.warning(TAG, "The command 'preloadView' is not valid.");
        }
    }

    public Object dataResponse_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+serial", String.class);
                put("status", Double.class);
                put("+body", String.class);
                put("+pageId", String.class);
                put("+bodyContentType", String.class);
                put("+maxAge", Double.class);
            }
        };
    }

    /**
     * Takes a response to an earlier request and hands it to the web view cache listener under its
     * serial. It accepts calls only when no WebView is attached, which is the reverse of most
     * handlers here.
     */
    public void dataResponse(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        if (sGWebView == null) {
            parameter.get("pageId");
            String serial = (String) parameter.get("serial");
            Double status = (Double) parameter.get("status");
            String body = (String) parameter.get("body");
            String bodyContentType = (String) parameter.get("bodyContentType");
            Double maxAge = (Double) parameter.get("maxAge");
            parameter.get("bucket");

            // The maxAge default is applied here, but the value is not passed on below.
            if (maxAge == null) {
                maxAge = 0.0;
            }

            if (status != null) {
                // The status is truncated to an int, so 200.0 becomes 200. Only the status is
                // required; serial, body and content type may go to the listener as null.
                AppServices.getCurrentActivity().controllers.webViewCacheListener.dispatchEvent(serial, status.intValue(), body, bodyContentType);
            } else {
                Logger.warning(TAG, "The command 'dataResponse' is not valid.");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'dataResponse' can not be called from a WebView.");
        }
    }

    public Object sendDataRequest_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("serial", String.class);
                put("src", String.class);
                put("+noCache", Boolean.class);
                put("+body", String.class);
                put("+bodyContentType", String.class);
            }
        };
    }

    /**
     * Sends a data request for the calling view through the page requester.
     */
    public void sendDataRequest(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            String serial = (String) parameter.get("serial");
            String src = (String) parameter.get("src");
            parameter.get("noCache");
            Boolean noCache = Boolean.TRUE;
            String body = (String) parameter.get("body");
            String bodyContentType = (String) parameter.get("bodyContentType");

            if (src != null && serial != null) {
                String strippedSrc = src;
                // For sources that SourceUtil treats as API URLs, the scheme is removed before the
                // request is sent. Other sources go out unchanged.
                if (SourceUtil.isApiUrl(src)) {
                    strippedSrc = SourceUtil.stripScheme(src);
                }
                // The key joins the view's unique id and the serial with a colon, for example
                // "12:5", so equal serials from different views give different keys.
                String key = sgWebView.getUniqueIdAsString() + ":" + serial;
                AppServices.getCurrentActivity().controllers.pageRequester.sendRequest(key, strippedSrc, body, bodyContentType);
                return;
            }
            Logger.warning(TAG, "The command 'sendDataRequest' is not valid.");
            return;
        }
        AppServices.instance.errorLogger.logError(TAG + ": The command 'sendDataRequest' can only be called from a WebView.");
    }

    public Object setVariable_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("name", String.class);
                put("+value", String.class);
            }
        };
    }

    /**
     * Sets or removes a session variable: a value stores it through the preferences, and an absent
     * value removes the name from the preferences cache.
     */
    public void setVariable(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String name = (String) parameter.get("name");
        String value = (String) parameter.get("value");
        if (name != null) {
            SessionStore preferences = AppServices.instance.preferences;
            if (value != null) {
                preferences.storeValue(name, value);
            } else {
                preferences.cache.removeVariable(name);
            }
        } else {
            // The warning text names the command 'addOrRemoveVariable', not 'setVariable'.
            Logger.warning(TAG, "The command 'addOrRemoveVariable is not valid.");
        }
    }

    public Object setAutologinKey_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+key", String.class);
            }
        };
    }

    /**
     * Saves the auto-login key in a VariableEntry with "appStart" and "autoLoginKey". When no key
     * is given, the stored value is the four-letter string "null", not a null reference.
     */
    public void setAutologinKey(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String keyValue = "null";
        String key = (String) parameter.get("key");
        if (key != null) {
            keyValue = key;
        }
        AppServices.instance.preferences.saveEntry(new VariableEntry(keyValue, "appStart", "autoLoginKey"));
    }

    public Object startMonitoringResources_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    public void startMonitoringResources(String str, Map<String, Object> map, SGWebView sGWebView) {
        // The cast fixes which startMonitor signature the null argument binds to, so the monitor
        // starts without a callback.
        AppServices.getCurrentActivity().controllers.resourceMonitors.startMonitor((MonitorCallback) null);
    }

    public Object stopMonitoringResources_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("onCompletion", List.class);
            }
        };
    }

    /**
     * The onCompletion command list is required. It goes to stopMonitor with the calling view and
     * 0.0.
     */
    public void stopMonitoringResources(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        List cmds = (List) parameter.get("onCompletion");
        if (cmds != null) {
            AppServices.getCurrentActivity().controllers.resourceMonitors.stopMonitor(sGWebView, cmds, 0.0);
        } else {
            Logger.warning(TAG, "The command 'stopMonitoringResources' is not valid.");
        }
    }

    public Object setViewProperties_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * The empty spec lists no keys. Whatever the page sends goes to the background menu
     * controller's applyConfig as the whole parameter map, provided a calling view exists and the
     * map is not null or empty.
     */
    public void setViewProperties(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            if (!SGCommandHandlerUtil.isMapNullOrEmpty(parameter)) {
                backgroundMenuController.applyConfig(parameter);
            } else {
                Logger.warning(TAG, "The command 'setViewProperties' has no parameter. Parameters is null");
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": The command 'setViewProperties' can only be called from a WebView.");
        }
    }

    public Object setFlashlightMode_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("mode", String.class);
            }
        };
    }

    /**
     * The mode string goes to the scanner controller unchanged; only its presence is checked here.
     */
    public void setFlashlightMode(String str, Map<String, Object> parameter, SGWebView sGWebView) {
        String flashMode = (String) parameter.get("mode");
        if (flashMode != null) {
            scannerController.setFlashMode(flashMode);
        } else {
            Logger.warning(TAG, "The command 'setFlashlightMode' is not valid.");
        }
    }

    public Object startScanner_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * A calling WebView is required; without one the command is only logged as invalid.
     */
    public void startScanner(String str, @SuppressWarnings("unused") Map<String, Object> parameter, SGWebView sgWebView) {
        if (sgWebView != null) {
            scannerController.showScanner();
        } else {
            Logger.warning(TAG, "The command 'startScanner' is not valid.");
        }
    }

    public Object stopScanner_spec(String str) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * A calling view is required. The command then calls the scanner controller's resumeScanner.
     */
    public void stopScanner(String str, Map<String, Object> map, SGWebView sgWebView) {
        if (sgWebView != null) {
            scannerController.resumeScanner();
        } else {
            Logger.warning(TAG, "The command 'stopScanner' is not valid.");
        }
    }

    public Object openScanner_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("src", String.class);
                put("+eventParams", Map.class);
                put("+animation", String.class);
            }
        };
    }

    /**
     * Opens the scanner with src. Any eventParams are first serialized by Gson into a JSON string,
     * or passed as null.
     */
    public void openScanner(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String src = (String) parameter.get("src");
        Object eventParams = parameter.get("eventParams");
        String eventParamsJsonString = null;
        if (eventParams != null) {
            eventParamsJsonString = new Gson().toJson(eventParams);
        }

        String animation = (String) parameter.get("animation");
        if (src != null) {
            // The background menu controller's showView(null) is called before the scanner is
            // opened, so that step always comes first.
            backgroundMenuController.showView(null);
            scannerController.openScanner(src, eventParamsJsonString, animation, null);
        } else {
            Logger.warning(TAG, "The command 'openScanner' is not valid.");
        }
    }

    public Object closeScanner_spec(String str) {
        return new HashMap<String, Object>() {
            {
                put("+animation", String.class);
            }
        };
    }

    /**
     * Unlike most scanner commands, this one needs no calling view. The close is always recorded,
     * then the scanner is closed with the optional animation.
     */
    public void closeScanner(String str, Map<String, Object> parameter, SGWebView sgWebView) {
        String eventPageWebView = null;
        if (sgWebView != null) eventPageWebView = sgWebView.getmSrc();
        Map<String, Object> crashLogMap = new HashMap<String, Object>();
        crashLogMap.put("fromWebView", eventPageWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("closeScanner", crashLogMap));
        String animation = (String) parameter.get("animation");
        scannerController.closeScanner(animation);

    }
}
