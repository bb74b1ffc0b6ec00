/*
 * Opens an app link described by a JSON payload. handle parses the payload into optional fields
 * and tries four targets in order: the app URL restricted to a package, the app URL on its own,
 * the Play Store page for the package, and a fallback URL. It stops at the first target that some
 * activity can handle. If none can, it starts the host app's own launch intent. Every target
 * except that last one goes through IntentLauncher.
 */
package com.calravik.retail.android.internal.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calravik.retail.android.internal.models.OptionalStrings;
import com.calravik.retail.android.internal.launch.IntentLauncher;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLinkOpener implements UrlHandler {
    private final Context context;
    private final IntentLauncher intentDispatcher;

    public AppLinkOpener(Context context, IntentLauncher intentDispatcher) {
        this.context = context;
        this.intentDispatcher = intentDispatcher;
    }

    @Override
    public void handle(String url) {
        OptionalStrings applinkPayload = parsePayload(url);

        // The || chain short-circuits, so later targets are tried only when earlier ones fail. For
        // example, if both the app URL and the package are given but that package cannot handle
        // the URL, the URL is retried with any handler, then the Play Store page is tried, then
        // the fallback.
        if (!(
                (!applinkPayload.androidAppUrl.isEmpty() && !applinkPayload.androidPackageName.isEmpty()
                && openWithPackage(applinkPayload.androidAppUrl.get(), applinkPayload.androidPackageName.get()))
                || (!applinkPayload.androidAppUrl.isEmpty() && openWithPackage(applinkPayload.androidAppUrl.get(), null))
                || (!applinkPayload.androidPackageName.isEmpty() && openPlayStore(applinkPayload.androidPackageName.get(), applinkPayload.androidReferrer))
                || (!applinkPayload.androidFallbackUrl.isEmpty() && openFallback(applinkPayload.androidFallbackUrl.get()))
        )) {
            Logger.logWarning(context, "SystemApplinkDao", "Failed app link. Falling back to opening app");

            // This path runs when every field is None too, such as after a JSON parse failure.
            Intent intent = intentDispatcher.getLaunchIntent();
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent buildViewIntent(String url) {
        Intent target = new Intent();
        target.setAction(Intent.ACTION_VIEW);
        target.setData(Uri.parse(url));
        return target;
    }

    // Launches the intent if an activity can handle it; returns whether it was launched
    private boolean startIfResolvable(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // resolveActivity returns null when no installed activity matches, which is why a false
        // result lets handle move on to the next target.
        ComponentName componentName = intent.resolveActivity(packageManager);

        if (componentName != null) {
            //Use intent dispatcher in here
            intentDispatcher.launch(intent);
            return true;
        }
        else {
            return false;
        }
    }


    private boolean openWithPackage(String androidAppUrl, String androidPackageName) {
        try {
            Intent applinkIntent = buildViewIntent(androidAppUrl);
            // A null package leaves the intent implicit, so any app that handles the URL can
            // receive it.
            if (androidPackageName != null) {
                applinkIntent.setPackage(androidPackageName);
            }

            return startIfResolvable(applinkIntent);
        }
        catch (Exception e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to deliver AndroidAppUrl Intent", e);
            return false;
        }
    }

    private boolean openPlayStore(String androidPackageName, Optional<String> androidReferrer) {
        try {
            Intent playIntent = buildViewIntent(
                    "market://details?id=" +
                            androidPackageName +
                            (androidReferrer.isEmpty() ? "" : "&referrer=" + androidReferrer.get()));
            // Restricting the intent to this package means it resolves only when that store app is
            // installed; otherwise the fallback URL is tried next.
            playIntent.setPackage("com.android.vending");
            return startIfResolvable(playIntent);
        }
        catch (Exception e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to Open Play Store Intent", e);
            return false;
        }
    }

    private boolean openFallback(String url) {
        try {
            Intent fallbackIntent = buildViewIntent(url);

            return startIfResolvable(fallbackIntent);
        }
        catch (Exception e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to deliver FallbackUrl Intent", e);
            return false;
        }
    }

    private OptionalStrings parsePayload (String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            // isNull is true both for a missing key and for a JSON null, so either one becomes
            // None.
            Optional<String> androidAppUrl = json.isNull("androidAppUrl") ? Absent.none() : new Some<>(json.getString("androidAppUrl"));
            Optional<String> androidPackageName = json.isNull("androidPackageName") ? Absent.none() : new Some<>(json.getString("androidPackageName"));
            Optional<String> androidFallbackUrl = json.isNull("androidFallbackUrl") ? Absent.none(): new Some<>(json.getString("androidFallbackUrl"));
            Optional<String> androidReferrer = json.isNull("androidReferrer") ? Absent.none(): new Some<>(json.getString("androidReferrer"));

            return new OptionalStrings(androidAppUrl, androidPackageName, androidFallbackUrl, androidReferrer);
        }
        catch (JSONException e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to parse Applink notification", e);
            // On malformed JSON every field is None, so handle skips all targets and goes straight
            // to the app launch intent.
            return new OptionalStrings(Absent.none(), Absent.none(), Absent.none(), Absent.none());
        }
    }

}
