package com.ixteza.product.model;

public class Coupon {
    public String id;
    public String content;
    /**
     * Primitive int, so an unset type reads as 0, not null.
     */
    public int type;
    public String title;
}
