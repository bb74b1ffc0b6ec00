package com.amazon.payments.mobile.api.request;

import java.util.Currency;
import java.util.Locale;

/**
 * Parameters of createOrderReference; region, currency and locale override the defaults when set.
 */
public class CreateOrderReferenceRequest {
    public Region region;
    public Currency currency;
    public Locale locale;
    /**
     * Whether the buyer's shipping address goes with the order; a shop ships, so it does by default.
     */
    public boolean associateShippingAddress = true;
}
