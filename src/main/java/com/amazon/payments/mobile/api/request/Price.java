/*
 * An amount paired with its currency. ProcessPaymentCall writes the amount in plain decimal form
 * next to the currency code.
 */
package com.amazon.payments.mobile.api.request;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount in a currency.
 */
public class Price {
    public final BigDecimal amount;
    public final Currency currency;

    public Price(final BigDecimal amount, final Currency currency) {
        this.amount = amount;
        this.currency = currency;
    }
}
