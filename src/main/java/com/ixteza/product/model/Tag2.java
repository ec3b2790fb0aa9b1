package com.ixteza.product.model;

/**
 * Data holder with a single url field, null until assigned.
 */
public class Tag2 {
        public String url;
}
