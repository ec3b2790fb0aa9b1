package com.ixteza.product.model;

public class Sku {
    public int id;
    public String code;
    public String color;
    public String size;
    public String stock;

    /**
     * Boxed Boolean that starts as false, so it is not null by default.
     */
    public Boolean selected = false;
}
