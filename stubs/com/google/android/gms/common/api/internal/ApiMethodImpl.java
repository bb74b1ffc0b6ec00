/*
 * Stand-in for Google Play services (play-services-basement): base of an API call that a
 * GoogleApiClient runs against the client of its API; it is the call's PendingResult and takes
 * its result.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

public abstract class ApiMethodImpl<R extends Result> implements PendingResult<R>, zzn<R> {
    private final Api<?> api;
    private final CountDownLatch latch = new CountDownLatch(1);
    private R result;
    private ResultCallback<? super R> callback;

    protected ApiMethodImpl(Api<?> api) {
        this.api = api;
    }

    /** Does the call against the API's client. */
    protected abstract void b(Api.zzb client) throws RemoteException;

    /** The result to report when the call failed with the status. */
    protected abstract R a(Status status);

    public final Api<?> getApi() {
        return api;
    }

    public final void run(Api.zzb client) {
        try {
            b(client);
        } catch (RemoteException e) {
            a(a(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
        }
    }

    @Override
    public final void a(R result) {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (this.result != null) {
                return;
            }
            this.result = result;
            target = callback;
        }
        latch.countDown();
        if (target != null) {
            target.onResult(result);
        }
    }

    @Override
    public final R await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            a(a(new Status(CommonStatusCodes.INTERNAL_ERROR, "interrupted")));
        }
        return result;
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            this.callback = callback;
            ready = result;
        }
        if (ready != null) {
            callback.onResult(ready);
        }
    }
}
