package com.telbero.android.lib.controller.c.a;

import java.util.Map;

/**
 * Class holding all information about a coupon
 *
 */
public final class CouponItem {
    public String code;
    private Double amount;

    public CouponItem(Map<String, Object> item) {
        code = (String) item.get("code");
        amount = (Double) item.get("amount");
    }
}
