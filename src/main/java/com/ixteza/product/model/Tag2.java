package com.ixteza.product.model;

/**
 * Data holder with a single name field, null until assigned.
 */
public class Tag2 {
        public String name;
}
