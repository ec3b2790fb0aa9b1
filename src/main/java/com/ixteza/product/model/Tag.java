package com.ixteza.product.model;

/**
 * Plain data holder with public fields, all null until assigned.
 */
public class Tag {
        public String code;
        public String name;
        public String value;
}
