package com.ixteza.product.model;

/**
 * One order line; sku and quantity are strings that start empty, not null.
 */
public class OrderLine {
        public String sku = "";
        public String quantity = "";
}
