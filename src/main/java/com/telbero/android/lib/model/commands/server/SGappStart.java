/*
 * Builds the appStart server command. On construction it gathers screen metrics, OS and carrier
 * data, a camera list, a stored auto-login key and the lists of supported identity, analytics,
 * messaging, payment and deeplink services. It nests these into private holder classes and hands
 * the top-level holder to the base class as the parameter object. The holders' field names become
 * the JSON keys when the base class serializes with Gson, so renaming a field changes the payload.
 * Camera data is probed through CameraInfo and then cached in the session store, so later
 * instances read the cached array instead.
 */
package com.telbero.android.lib.model.commands.server;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.ae.AmazonApiKeyDetector;
import com.telbero.android.lib.controller.intercom.IntercomHelper;
import com.telbero.android.lib.controller.session.IntroLayoutChecker;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking.facebook.FacebookConfig;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseEventMapper;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.camera.CameraInfo;
import com.telbero.android.lib.model.commands.SGServerCommand;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will create a json-object which includes a json-object for a appStart Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGappStart extends SGServerCommand implements HtmlPatterns {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    private String mApiKey;
    private String mAppIdentifier;
    private String mAppVersion; // version of application (not os)
    private String mCodeBase;
    /**
     * Filled during construction and passed by reference into Device. It must be initialized here,
     * because field initializers run before the constructor body calls createAndSetParameters.
     */
    private LinkedList<Camera> mCameraList = new LinkedList<>();

    private String mAdvertisingId;
    private String bootAppIdentifier;
    private List<String> supportedLoginProviders;

    /**
     * All fields are assigned before createAndSetParameters runs, because that method reads them;
     * the parameter object is built once, here.
     */
    public SGappStart(final String apiKey, final String appIdentifier, final String appVersion,final String cordovaCodebase, final String advertisingId, final String bootAppIdentifier) {
        mApiKey = apiKey;
        mAppIdentifier = appIdentifier;
        mAppVersion = appVersion;
        mCodeBase = cordovaCodebase;
        mAdvertisingId = advertisingId;

        // In release builds the boot identifier is dropped; as a null field it is left out of the
        // JSON under Gson's default settings.
        if (AppConfig.isReleaseBuild) {
            this.bootAppIdentifier = null;
        } else {
            this.bootAppIdentifier = bootAppIdentifier;
        }

        createAndSetParameters();
    }

    /**
     * Fills mCameraList either from the cached JSON string or, when nothing is cached, from a live
     * probe. A non-empty probe result is saved before being parsed, while an empty one is not
     * saved, so a device that reports no cameras is probed again on every app start.
     */
    protected void getCameraInformation() {
        SessionStore sessionStore = AppServices.instance.preferences;
        VariableEntry variableEntry = sessionStore.loadEntry("cameraInformation", "cameraContext");

        if (variableEntry != null) {
            Logger.verbose(TAG, "getSavedCameraInformation()/information is read from database/cache.");
            JSONArray savedCameraInformation;
            try {
                // If the cached string is not a JSON array, the exception is printed and the
                // camera list stays empty for this command.
                savedCameraInformation = new JSONArray(variableEntry.value);
                createCameraInformationFromJSONArray(savedCameraInformation);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Logger.verbose(TAG, "getSavedCameraInformation()/save camera information in database.");
            JSONArray cameraInformationInJSONArray = CameraInfo.listCameras();

            if (cameraInformationInJSONArray.length() > 0) {
                sessionStore.saveEntry(new VariableEntry(cameraInformationInJSONArray.toString(), "cameraContext", "cameraInformation"));
                createCameraInformationFromJSONArray(cameraInformationInJSONArray);
            }
        }
    }

    /**
     * Appends one Camera per array element, reading the five keys written by CameraInfo. Every key
     * is required: a missing or mistyped value throws, elements before it remain in the list, and
     * the rest are skipped. Calling this again appends rather than replaces.
     */
    protected void createCameraInformationFromJSONArray(JSONArray cameraInformation) {
        if (cameraInformation != null) {
            try {
                boolean lightValue;
                int resolutionXValue, resolutionYValue;
                String typeValue;
                boolean videoValue;

                for (int i = 0; i < cameraInformation.length(); i++) {
                    JSONObject element = cameraInformation.getJSONObject(i);
                    lightValue = element.getBoolean("light");
                    resolutionXValue = element.getInt("resolutionX");
                    resolutionYValue = element.getInt("resolutionY");
                    videoValue = element.getBoolean("video");
                    typeValue = element.getString("type");

                    mCameraList.add(new Camera(lightValue, resolutionXValue, resolutionYValue, typeValue, videoValue));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Logger.warning(TAG, "createCameraInformation()/no cameraInformation available.");
        }
    }

    /**
     * Facebook is listed for development apps or when Facebook is configured; Amazon is listed
     * when an Amazon API key is detected. The result may be empty.
     */
    private List<String> prepareSupportedIdentityServices() {
        final List<String> supportedIdentityServices = new ArrayList<>();
        if (AppConfig.isDevelopmentApp
                || FacebookConfig.isAvailable()) {
            supportedIdentityServices.add("facebook");
        }

        boolean config = AmazonApiKeyDetector.hasAmazonApiKey();
        if (config) {
            supportedIdentityServices.add("amazon");
        }

        return supportedIdentityServices;
    }

    /**
     * appsFlyer and google are added unconditionally after the conditional facebook and firebase
     * entries, so the list is never empty; for a release app without Facebook or Firebase it is
     * [appsFlyer, google].
     */
    private List<String> prepareSupportedAnalyticsServices() {
        final List<String> supportedAnalyticsServices = new ArrayList<>();
        if (AppConfig.isDevelopmentApp
                || FacebookConfig.isAvailable()) {
            supportedAnalyticsServices.add("facebook");
        }

        if (FirebaseEventMapper.isAvailable()) {
            supportedAnalyticsServices.add("firebase");
        }

        supportedAnalyticsServices.add("appsFlyer");
        supportedAnalyticsServices.add("google");

        return supportedAnalyticsServices;
    }

    private List<String> prepareSupportedInAppMessagingServices() {
        final List<String> supportedMessagingServices = new ArrayList<>();

        if(IntercomHelper.isIntercomConfigured()) {
            supportedMessagingServices.add("intercom");
        }

        return supportedMessagingServices;
    }

    /**
     * A single fixed entry, branch.io.
     */
    private List<String> prepareSupportedDeeplinkServices() {
        final List<String> supportedDeeplinkServices = new ArrayList<>();
        supportedDeeplinkServices.add("branch.io");

        return supportedDeeplinkServices;
    }

    /**
     * Each provider maps to an object. Amazon, when its API key is detected, maps to an empty map,
     * serialized as "amazon":{}; without the key the whole map serializes as {}.
     */
    private static Map<String, Object> prepareSupportedPaymentServices() {
        final Map<String, Object> supportedPaymentServices = new HashMap<>();

        if (AmazonApiKeyDetector.hasAmazonApiKey()) {
            supportedPaymentServices.put("amazon", new HashMap<>());
        }

        return supportedPaymentServices;
    }

    /**
     * The parameter are the values which are set to the the json.
     */
    @SuppressWarnings("deprecation")
    private void createAndSetParameters() {
        // screen information
        int screenDensity = ScreenUtil.getScreenDensityDpi();
        // Width comes from ScreenUtil, while height is taken from the app context's display
        // metrics in pixels.
        int screenDisplayWidth = ScreenUtil.getScreenWidth();
        DisplayMetrics displayMetrics = SGAbstractApplication.getContext().getResources().getDisplayMetrics();
        int screenDisplayHeight = displayMetrics.heightPixels;
        // Scale is density in dpi divided by the 160 dpi baseline; for example, 480 dpi gives 3.0
        // and 240 dpi gives 1.5.
        float screenScale = screenDensity / 160.0f;

        // os
        String os = "android";
        String osVersion = Build.VERSION.RELEASE;
        String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String carrier = ((TelephonyManager)SGAbstractApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // Must run before Device is built below, since Device keeps a reference to mCameraList as
        // filled here.
        getCameraInformation();

        Screen screen = new Screen(screenDisplayWidth, screenDisplayHeight, screenScale);
        Os osObject = new Os(os, osVersion, apiLevel);
        // The locale sent is only the language code of the default locale, for example "en"
        // without a region.
        Device deviceObject = new Device(Build.MODEL, screen, osObject, AppConfig.getDeviceType(), carrier, Locale.getDefault().getLanguage(), mCameraList, mAdvertisingId);
        // getAutologinKey may return null, in which case the autologinKey key is omitted from the
        // JSON.
        appStart appStart = new appStart(mApiKey, AppConfig.isDevelopmentApp,
                mAppIdentifier, mAppVersion, mCodeBase, bootAppIdentifier,
                deviceObject, getAutologinKey(), IntroLayoutChecker.isIntroLayoutEnabled(),
                prepareSupportedIdentityServices(), prepareSupportedAnalyticsServices(),
                prepareSupportedInAppMessagingServices(), prepareSupportedPaymentServices(),
                prepareSupportedDeeplinkServices());

        // Stores the holder under the command name appStart; the base class's toJsonObject
        // serializes it later.
        super.setParametersForCompleteJson("appStart", appStart);
    }

    /**
     * Reads the auto-login key stored under appStart in the session store; a missing entry, a null
     * value or the literal string "null" all yield null.
     */
    public String getAutologinKey() {
        // try to load autoLoginKey from database
        VariableEntry variableEntry = AppServices.instance.preferences.loadEntry("autoLoginKey", "appStart");
        String autoLoginKey = null;
        if (variableEntry != null && variableEntry.value != null && !variableEntry.value.equals("null")) {
            autoLoginKey = variableEntry.value;
        }
        return autoLoginKey;
    }

    /*
        Parameters for device.os
     */
    @SuppressWarnings("unused")
    private class Os {
        /**
         * Set to android by createAndSetParameters.
         */
        private String platform;
        private String ver;
        /**
         * The SDK integer rendered as a string, for example "33".
         */
        private String apiLevel;
        public Os(String os, String osVersion, String apiLevel){
            this.platform = os;
            this.ver = osVersion;
            this.apiLevel = apiLevel;
        }
    }

    /*
        Parameters for device.screen
     */
    @SuppressWarnings("unused")
    private class Screen {
        private int width;
        private int height;
        /**
         * Density in dpi divided by 160; see createAndSetParameters.
         */
        private float scale;
        public Screen(int width, int height, float scale){
            this.width = width;
            this.height = height;
            this.scale = scale;
        }
    }

    /*
        Parameters for device
     */
    @SuppressWarnings("unused")
    private class Device {
        private String model;
        private String type;
        private String carrier;
        private String locale;
        private Screen screen;
        private Os os;
        /**
         * The same list instance as mCameraList, serialized as the device.cameras array.
         */
        private LinkedList<Camera> cameras;
        private String advertisingId;

        public Device(String model, Screen screen, Os os, String type, String carrier, String locale, LinkedList<Camera> cameraList, String advertisingId) {
            this.model = model;
            this.screen = screen;
            this.os = os;
            this.type = type;
            this.carrier = carrier;
            this.locale = locale;
            this.cameras = cameraList;
            this.advertisingId = advertisingId;
        }
    }

    /*
        Parameters for device.cameras
     */
    @SuppressWarnings("unused")
    private class Camera {
        /**
         * light holds flash availability, and type is back or front, as produced by CameraInfo or
         * read from the cache.
         */
        private boolean light;
        private int resolutionX;
        private int resolutionY;
        private String type;
        private boolean video;

        public Camera(boolean light, int resolutionX, int resolutionY, String type, boolean video) {
            this.light = light;
            this.resolutionX = resolutionX;
            this.resolutionY = resolutionY;
            this.type = type;
            this.video = video;
        }
    }

    /*
        This is the json-object for parameter, what is the tag in appStart for it.
        It contains all parameters for the command itself.
    * */
    @SuppressWarnings("unused")
    private class appStart {
        /**
         * Serialized as the p object of the command; these key names, such as codebase and
         * isIntroSliderSupported, are what the server receives.
         */
        private String apiKey;
        private boolean isDevelopmentApp;
        private String appIdentifier;
        private String appVersion;
        private String codebase;
        /**
         * Null in release builds, so it is omitted from the JSON.
         */
        private String bootAppIdentifier;
        private Device device;
        private String autologinKey;
        private boolean isIntroSliderSupported;
        private List<String> supportedIdentityServices;
        private List<String> supportedAnalyticsServices;
        private List<String> supportedInAppMessagingServices;
        /**
         * Serialized as a JSON object keyed by provider, unlike the list fields, which become
         * arrays.
         */
        private final Map<String, Object> supportedPaymentServices;
        private final List<String> supportedDeeplinkServices;

        public appStart(String apiKey, boolean isDevelopmentApp, String appIdentifier, String version,
                             String cordovaCodebase, String bootAppIdentifier, Device device,
                             String autologinKey, boolean isIntroSliderSupported,
                             final List<String> supportedIdentityServices,
                             final List<String> supportedAnalyticsServices,
                             final List<String> supportedInAppMessagingServices,
                             final Map<String, Object> supportedPaymentServices,
                             final List<String> supportedDeeplinkServices){
            this.apiKey = apiKey;
            this.isDevelopmentApp = isDevelopmentApp;
            this.appIdentifier = appIdentifier;
            this.appVersion = version;
            this.codebase = cordovaCodebase;
            this.bootAppIdentifier = bootAppIdentifier;
            this.device = device;
            this.autologinKey = autologinKey;
            this.isIntroSliderSupported = isIntroSliderSupported;
            this.supportedIdentityServices = supportedIdentityServices;
            this.supportedAnalyticsServices = supportedAnalyticsServices;
            this.supportedInAppMessagingServices = supportedInAppMessagingServices;
            this.supportedPaymentServices = supportedPaymentServices;
            this.supportedDeeplinkServices = supportedDeeplinkServices;
        }
    }

}
