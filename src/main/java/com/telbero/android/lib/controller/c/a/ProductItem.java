/*
 * Builds a product from a string-keyed map by looking up one fixed key per field and casting the
 * value found there.
 */
package com.telbero.android.lib.controller.c.a;

import java.util.Map;

/**
 * Class holding all information about an product
 *
 */
public final class ProductItem {
    public String type;
    public String name;
    public String id;
    public Double priceNet;
    public Double priceGross;
    public Double quantity;
    public String categoryId;
    public String categoryName;
    public String currency;
    public String brand;
    private String couponCode;

    /**
     * A missing key leaves its field null, and a null map throws NullPointerException. A value of
     * another type, such as an Integer under "quantity", throws ClassCastException because each
     * cast must match exactly.
     */
    public ProductItem(Map<String, Object> item) {
        type = (String) item.get("type");
        name = (String) item.get("name");
        id = (String) item.get("id");
        priceNet = (Double) item.get("priceNet");
        priceGross = (Double) item.get("priceGross");
        quantity = (Double) item.get("quantity");
        categoryId = (String) item.get("categoryId");
        categoryName = (String) item.get("categoryName");
        currency = (String) item.get("currency");
        brand = (String) item.get("brand");
        couponCode = (String) item.get("couponCode");
    }
}
