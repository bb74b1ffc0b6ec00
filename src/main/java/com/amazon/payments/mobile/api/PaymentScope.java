/*
 * Static factories for the four payments scopes used with authorization; createOrderReference
 * requests only the initiate scope. Each call returns ScopeFactory.a's result for a fixed scope
 * name, with no caching.
 */
package com.amazon.payments.mobile.api;

import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;

/**
 * Represents the scopes used for Amazon payment integration.
 */
public final class PaymentScope {

    public static Scope getInitiateScope() {
        return  ScopeFactory.a("payments:initiate");
    }

    public static Scope getInstrumentDescriptorScope() {
        return  ScopeFactory.a("payments:instrument_descriptor");
    }

    public static Scope getShippingAddressScope() {
        return  ScopeFactory.a("payments:shipping_address");
    }

    public static Scope getBillingAddressScope() {
        return  ScopeFactory.a("payments:billing_address");
    }
}
