/*
 * Callback binder made once per operation. Each incoming zzceo has its Status unpacked and handed
 * to the zzn it was built with.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

final class zzcen extends zzcev {
    private final com.google.android.gms.common.api.internal.zzn<Status> a;

    public zzcen(com.google.android.gms.common.api.internal.zzn<Status> resultCallback) {
        this.a = resultCallback;
    }

    @Override
    public final void a(zzceo statusResult) {
        this.a.a(statusResult.a);
    }
}
