package com.ixteza.product.model;

public class Coupon {
    public String code;
    public String title;
    /**
     * Primitive int, so an unset amount reads as 0, not null.
     */
    public int amount;
    public String expiry;
}
