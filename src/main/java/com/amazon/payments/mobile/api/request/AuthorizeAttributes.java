package com.amazon.payments.mobile.api.request;

/**
 * The amount to authorize and the seller's notes on the authorization.
 */
public class AuthorizeAttributes {
    public Price authorizationAmount;
    public String sellerAuthorizationNote;
    public String sellerSoftDescriptor;
}
