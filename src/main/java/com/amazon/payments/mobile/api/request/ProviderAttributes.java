package com.amazon.payments.mobile.api.request;

import java.util.List;

/**
 * The solution provider of the payment and its credits.
 */
public class ProviderAttributes {
    public String providerId;
    public List<ProviderCredit> providerCreditList;
}
