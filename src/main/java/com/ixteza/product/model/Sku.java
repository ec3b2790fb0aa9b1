package com.ixteza.product.model;

/**
 * Offer data for one product; hasTouch starts false and commentCount at 0.
 */
public class Sku {
    public int commentCount;
    public String price;
    public String url;
    public String shopName;
    public String goodRate;

    public Boolean hasTouch = false;
}
