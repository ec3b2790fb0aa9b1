package com.ixteza.product.model;

/**
 * One entry parsed by DataLoadTask; all five string fields start null.
 */
public class Option {
        public String subCategory;
        public String title;
        public String imageUrl;
        public String activity;
        public String stock;
}
