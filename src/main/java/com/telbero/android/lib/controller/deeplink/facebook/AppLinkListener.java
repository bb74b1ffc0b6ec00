/*
 * Receives the deferred app link data fetched by the Facebook SDK and passes its target URI to a
 * DeepLinkListener. That listener then filters the link and either dispatches it or holds it as
 * pending.
 */
package com.telbero.android.lib.controller.deeplink.facebook;

import android.content.Context;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.logger.Logger;

public final class AppLinkListener implements AppLinkData.CompletionHandler {

    public String tag = this.getClass().getSimpleName();

    public Context context;

    private DeepLinkListener listener;

    public AppLinkListener(Context context, DeepLinkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // Null data is logged as a warning and dropped.
        if (appLinkData != null) {
            Uri targetUrl = appLinkData.getTargetUri();
            // Data without a target URI is dropped without any log.
            if (targetUrl != null) {
                listener.handleUri(targetUrl);
            }
        } else {
            Logger.warning(tag, "Received appLinkData is null. Do not send any request.");
        }
    }
}
