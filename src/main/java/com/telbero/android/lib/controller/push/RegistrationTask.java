/*
 * Registers the device with GCM on a background thread and hands out the resulting id once done.
 * doInBackground calls register, which stores the id in the shared registrar. onPostExecute then
 * checks that the id is not blank and, if so, passes it to the native command handler, caches it
 * under the token keys, and sends it to Facebook and Intercom.
 */
package com.telbero.android.lib.controller.push;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.VariableEntry;

import java.io.IOException;

public final class RegistrationTask extends AsyncTask {
    final PushRegistrar registrar;

    public RegistrationTask(PushRegistrar registrar2) {
        registrar = registrar2;
    }

    @Override
    protected final Object doInBackground(Object[] parameters) {
        return register();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null or whitespace-only id, such as "  ", skips all of these steps.
        if (registrar.registrationId != null && registrar.registrationId.trim().length() > 0) {
            Logger.verbose(PushRegistrar.TAG, "Sending register id to server : " + registrar.registrationId);
            registrar.tokenSender.onNavigate(registrar.registrationId);
            // These literals equal PushConstants.tokenContextKey and deviceTokenKey, which
            // PushTokenStore uses to read the token back.
            VariableEntry var = new VariableEntry(registrar.registrationId, "pushTokenContext", "pushMessageDeviceToken");
            registrar.cacheStore.saveEntry(var);
            FacebookPushHelper.sendRegistrationIdToFacebook(registrar.registrationId);
            registrar.tokenSubmitter.sendPushToken(registrar.registrationId);
        }
    }

    // Registers the device at GCM and stores the registration id in the registrar
    private String register() {
        PushRegistrar pushRegistrar = registrar;
        try {
            // The client is created once and reused by later tasks that share this registrar.
            if (pushRegistrar.pushClient == null) {
                pushRegistrar.pushClient = GoogleCloudMessaging.getInstance(pushRegistrar.context);
            }
            pushRegistrar.registrationId = pushRegistrar.pushClient.register("YOUR_GCM_SENDER_ID");
            Logger.info(PushRegistrar.TAG, "Device registered successfully with registration id : " + pushRegistrar.registrationId);
        } catch (IOException e) {
            String message = PushRegistrar.TAG + ": Device registration for push failed with: " + e.getMessage();
            // A failure is only logged, and the id keeps whatever value it had before.
            pushRegistrar.logger.logError(message);
        }
        // onPostExecute reads the id from the registrar rather than from its result argument.
        return registrar.registrationId;
    }
}
