/*
 * Posts each message to a logging URL in the background, along with the common request parameters.
 */
package com.telbero.android.lib.controller.logger.serverlog.target;

import com.telbero.android.lib.controller.ae.HttpRequests;
import com.telbero.android.lib.controller.logger.LogUrls;

import java.util.HashMap;

public final class ErrorLogger implements ErrorLog
{

    @Override
    public final void logDebug(final String message)
    {
        sendToCache(message, LogUrls.ERROR_URL);
    }

    @Override
    public final void logError(final String message)
    {
        sendToCache(message, LogUrls.DEBUG_URL);
    }

    private static void sendToCache(final String message, final String url)
    {
        // The common parameters go in first, so an errorDescription key among them would be
        // overwritten by the message.
        final HashMap<String, String> params = new HashMap<>();
        params.putAll(HttpRequests.getCommonParams());
        // Keeps at most the first 1023 characters: a 2000-character message is cut to 1023, while
        // a 10-character one is sent whole. A null message throws here.
        params.put("errorDescription", message.substring(0, Math.min(message.length(), 1023)));
        HttpRequests.postInBackground(url, params, "");
    }

}
