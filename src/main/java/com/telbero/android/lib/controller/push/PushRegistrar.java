/*
 * Holds the state and collaborators for push registration, which RegistrationTask reads and
 * writes. These are the GCM client, the context, an error logger, the activity, the resulting
 * registration id and the three receivers of the token. The constructor sets everything except the
 * client and the id.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.session2.SessionStore;

public class PushRegistrar {

    public static final String TAG = PushRegistrar.class.getSimpleName();
    public GoogleCloudMessaging pushClient;
    public Context context;
    public ServerLogEmitter logger;
    public Activity activity;
    /**
     * This is package-private: the task writes it in the background and reads it on completion.
     */
    String registrationId;
    NativeCommandHandler tokenSender;
    SessionStore cacheStore;
    IntercomManager tokenSubmitter;

    public PushRegistrar(Context c, ServerLogEmitter s, Activity a, NativeCommandHandler setPushToken, SessionStore savePushToken, IntercomManager intercomTokenSubmitter) {
        context = c;
        logger = s;
        activity = a;
        tokenSender = setPushToken;
        cacheStore = savePushToken;
        tokenSubmitter = intercomTokenSubmitter;
    }

}
