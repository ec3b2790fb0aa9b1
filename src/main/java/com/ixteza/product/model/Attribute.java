package com.ixteza.product.model;

/**
 * Same fields as Option, kept as a separate type.
 */
public class Attribute {
        public String code;
        public String name;
        public String label;
        public String type;
        public String description;
}
