package com.amazon.payments.mobile.api.request;

/**
 * The seller's own details of the order.
 */
public class SellerOrderAttributes {
    public String sellerOrderId;
    public String sellerStoreName;
    public String customInformation;
    public String sellerNote;
}
