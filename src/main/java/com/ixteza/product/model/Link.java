package com.ixteza.product.model;

/**
 * A stored value and its save time; both fields are null until assigned.
 */
public class Link {
    public String value;
    public String date;
}
