/* Stand-in for Google Play services (play-services-nearby): the Nearby Messages calls. */
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Unlike Play services, this offers only PendingIntent subscriptions, with no publishing or
 * listener subscriptions.
 */
public interface Messages {
    PendingResult<Status> subscribe(GoogleApiClient client, PendingIntent intent, SubscribeOptions options);

    PendingResult<Status> unsubscribe(GoogleApiClient client, PendingIntent intent);

    void handleIntent(Intent intent, MessageListener listener);
}
