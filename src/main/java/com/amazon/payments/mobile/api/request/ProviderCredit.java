package com.amazon.payments.mobile.api.request;

/**
 * A credit that a solution provider gives on the order.
 */
public class ProviderCredit {
    public final String providerId;
    public final Price credit;

    public ProviderCredit(final String providerId, final Price credit) {
        this.providerId = providerId;
        this.credit = credit;
    }
}
