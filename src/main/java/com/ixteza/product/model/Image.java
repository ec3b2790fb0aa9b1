package com.ixteza.product.model;

/**
 * A filter value: the name shown and the value it selects; both fields start null.
 */
public class Image {
        public String name;
        public String value;
}
