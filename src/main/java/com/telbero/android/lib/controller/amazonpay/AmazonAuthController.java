/*
 * Runs a timeout for Amazon authorization requests that are still waiting when the app resumes.
 * registerListener adds each listener to the request context, grouped by the listener's request
 * type. AmazonAuthListener instances also go into a shared set of active listeners, and each gets
 * a callback that removes it from that set. The constructor subscribes this controller to the
 * result registry, so onResume runs from then on. If an Amazon API key is present, onResume
 * processes pending interactive state and starts a 3-second timer that cancels every listener
 * still active.
 */
package com.telbero.android.lib.controller.amazonpay;

import android.app.Activity;
import android.os.CountDownTimer;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.identity.auth.device.interactive.InteractiveState;
import com.amazon.identity.auth.map.device.utils.MAPLog;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.ae.AmazonApiKeyDetector;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.HashSet;
import java.util.Set;

final public class AmazonAuthController implements ActivityResultHandlers.TrackerListener {
    /**
     * Public so AmazonPayController can build payment requests on the same context the listeners
     * are registered with.
     */
    public final RequestContext requestContext;
    final Set<AmazonAuthListener> activeListeners;
    String tag = getClass().getSimpleName();
    private CountDownTimer timeoutTimer;

    public AmazonAuthController(Activity activity,
                                ActivityResultRegistry resultRegistry
    ) {
        requestContext = RequestContext.a(activity);
        activeListeners = new HashSet<>();
        resultRegistry.registerListener(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerListener(InteractiveListener<?, ?, ?> listener) {
        RequestContext context = requestContext;
        // Checked before anything is read from the listener, so a null fails with
        // IllegalArgumentException instead of a NullPointerException.
        if (listener == null) {
            throw new IllegalArgumentException("listener must be non-null");
        }
        String requestType = listener.a();
        MAPLog.a(RequestContext.a, "RequestContext " + context.b + ": registerListener for of request type "
                + requestType, "listener=" + listener);
        // register the listener for its request type with the request context
        synchronized (context.d) {
            // Finds or creates the set for this request type under the lock, so two registrations
            // of the same type share one set; the HashSet ignores a listener already added.
            Set listenersOfType = context.d.get(requestType);
            if (listenersOfType == null) {
                listenersOfType = new HashSet<>();
                context.d.put(requestType, listenersOfType);
            }
            listenersOfType.add(listener);
        }
        // Only AmazonAuthListener instances are timed; other listener types are registered with
        // the context but the timer never cancels them.
        if (listener instanceof AmazonAuthListener) {
            synchronized (activeListeners) {
                final AmazonAuthListener authListener = (AmazonAuthListener) listener;
                activeListeners.add(authListener);
                // Each registration replaces the callback, and running it removes the listener so
                // a later timeout no longer cancels a request that already ended.
                authListener.callback = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (activeListeners) {
                            Logger.verbose(tag, "removing from active listeners: " + authListener);
                            activeListeners.remove(authListener);
                        }
                    }
                };
            }
        }
    }

    @Override
    public void onResume() {
        // Without a key the whole method is skipped, including the cancel below, so a timer that
        // is already running keeps going.
        if (AmazonApiKeyDetector.hasAmazonApiKey()) {
            MAPLog.a(RequestContext.a, "RequestContext " + "" +
                    requestContext.b + ": onResume");

            // A null state is only logged; the timeout step below still runs.
            InteractiveState interactiveState = requestContext.c.a();
            if (interactiveState != null) {
                interactiveState.a(requestContext);
            } else {
                MAPLog.b(RequestContext.a, "RequestContext " + "" +
                        requestContext.b + ": could not retrieve interactive state to process pending responses");
            }

            // Cancelling first leaves at most one pending timeout, and each resume restarts the
            // full 3 seconds.
            if (timeoutTimer != null) timeoutTimer.cancel();
            if (activeListeners.isEmpty()) {
                Logger.verbose(tag, "Timer will not be started since there are no active listeners.");
            } else {
                // Total and interval are both 3000 ms, so only onFinish matters, 3 s after start;
                // onTick does nothing.
                timeoutTimer = new CountDownTimer(3000, 3000) {
                    public void onTick(long l) {}

                    public void onFinish() {
                        Set<AmazonAuthListener> snapshot;
                        synchronized (activeListeners) {
                            // The loop works on a copy, so callbacks removing listeners or new
                            // registrations cannot disturb iteration.
                            snapshot = new HashSet<>(activeListeners);
                        }
                        for (AmazonAuthListener listener : snapshot) {
                            Logger.verbose(tag, "Cancelling all Amazon listeners related to " + listener);
                            Iterable<AmazonAuthListener> related = requestContext.a(listener, AmazonAuthListener.class);
                            for (AmazonAuthListener relatedListener : related) {
                                Logger.verbose(tag, "Cancelling " + relatedListener);
                                requestContext.a(relatedListener);

                                Logger.verbose(AmazonAuthListener.tag,
                                               "Cancelling with timeout message of request " + relatedListener);
                                // Each related listener gets a FAILED_AUTHENTICATION cancellation
                                // with the message "Request timed out."
                                relatedListener.a(new AuthCancellation
                                                          (AuthCancellation.Cause.FAILED_AUTHENTICATION,
                                                           "Request timed out."));
                            }
                            Logger.verbose(tag, "Cancelling finished for " + listener);
                        }
                        synchronized (activeListeners) {
                            Logger.verbose(tag, "Clearing list of active listeners of size ." + activeListeners.size());
                            // Emptying the set means the next resume starts no timer unless new
                            // listeners register first.
                            activeListeners.clear();
                        }
                    }
                };
                Logger.verbose(tag, "Starting request timer.");
                timeoutTimer.start();
            }
        }
    }
}
