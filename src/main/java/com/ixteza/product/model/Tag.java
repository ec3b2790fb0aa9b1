package com.ixteza.product.model;

/**
 * Holder for a content, title and userName triple; all three start null.
 */
public class Tag {
        public String content;
        public String title;
        public String userName;
}
