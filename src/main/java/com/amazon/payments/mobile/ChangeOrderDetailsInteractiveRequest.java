package com.amazon.payments.mobile;

import android.os.Bundle;

import com.amazon.identity.auth.device.interactive.InteractiveRequest;
import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;

/**
 * Interactive request for changing the order details.
 */
public class ChangeOrderDetailsInteractiveRequest
        extends InteractiveRequest<ChangeOrderDetailsListener, ChangeOrderDetailsResponse, Void, PWAException> {

    private final ChangeOrderDetailsRequest request;
    private Bundle extras = new Bundle();
    public final String eventName;

    private ChangeOrderDetailsInteractiveRequest(final ChangeOrderDetailsRequest request, final String eventName) {
        super(request.a);
        this.request = request;
        this.eventName = eventName;
        extras.putString("eventName", eventName);
    }

    @Override
    public final Class<ChangeOrderDetailsListener> b() {
        return ChangeOrderDetailsListener.class;
    }

    @Override
    public final Bundle c() {
        return extras;
    }

    @Override
    public final String a() {
        return ChangeOrderDetailsRequest.a();
    }

    /**
     * Creates an interactive request that changes the order details.
     *
     * @param request      Request object with the information and the
     *                     {@link ChangeOrderDetailsListener} to notify when the operation
     *                     has completed or an error has occurred.
     * @param changeOrderDetailsEventName Event name for metrics purpose.
     * @return             The created interactive request.
     */
    public static ChangeOrderDetailsInteractiveRequest create(final ChangeOrderDetailsRequest request,
                                                              final String changeOrderDetailsEventName) {
        return new ChangeOrderDetailsInteractiveRequest(request, changeOrderDetailsEventName);
    }
}
