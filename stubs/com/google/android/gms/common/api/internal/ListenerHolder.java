/*
 * Stand-in for Google Play services (play-services-basement): a listener bound to the Looper that
 * it is called on, until cleared.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

public final class ListenerHolder<L> {
    public interface Notifier<L> {
        void notifyListener(L listener);
    }

    private final Handler handler;
    private final zzck key;
    private volatile L listener;

    ListenerHolder(Looper looper, L listener, String type) {
        this.handler = new Handler(looper);
        this.listener = listener;
        this.key = new zzck(listener, type);
    }

    public zzck getListenerKey() {
        return key;
    }

    /** Calls the notifier with the listener on the listener's Looper, unless cleared by then. */
    public void notifyListener(final Notifier<? super L> notifier) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                L current = listener;
                if (current != null) {
                    notifier.notifyListener(current);
                }
            }
        });
    }

    public void clear() {
        listener = null;
    }
}
