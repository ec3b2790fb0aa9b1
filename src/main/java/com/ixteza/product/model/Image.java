package com.ixteza.product.model;

/**
 * URL with an optional caption; both fields start null.
 */
public class Image {
        public String url;
        public String caption;
}
