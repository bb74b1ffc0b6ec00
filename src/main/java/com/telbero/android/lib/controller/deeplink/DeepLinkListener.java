package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;

public interface DeepLinkListener {

    void handlePendingLink();

    /**
     * handle a incoming intent.
     *
     * @param intent intent.
     */
    void handleIntent(Intent intent);

    /**
     * start handling for received deeplinks.
     *
     * @param fullUri the full uri of the deeplink call as a {@link Uri} object.
     */
    void handleUri(Uri fullUri);

    /**
     * @param serial The serial of the current incoming deep link call.
     */
    void setLastReceivedSerial(int serial);

    /**
     * Stops the busy indicator when the corresponding serial was received.
     */
    void onIncomingSerial(int serial);
}
