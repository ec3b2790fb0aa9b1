package com.ixteza.product.model;

/**
 * Public-field data holder; all five string fields default to null.
 */
public class Option {
        public String code;
        public String name;
        public String label;
        public String type;
        public String description;
}
