package com.ixteza.product.model;

/**
 * Title and URL pair; both fields are null until assigned.
 */
public class Link {
    public String title;
    public String url;
}
