/*
 * Joins a payment region and a currency into the ledger key that ProcessPaymentCall sends as
 * paymentRegion, and rejects a missing region or currency.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.Region;

import java.util.Currency;

/**
 * The ledger (payment region) of a region and currency, such as NA_USD.
 */
public final class LedgerKeys {
    public static String buildLedgerKey(final Region region, final Currency currency) {
        if (region == null || currency == null) {
            throw new PWAUnrecoverableException("SystemError",
                    "No ledger for region " + region + " and currency " + currency);
        }
        // The region EU with the euro gives "EU_EUR"; the currency part is the ISO 4217 code.
        return region.name() + "_" + currency.getCurrencyCode();
    }
}
