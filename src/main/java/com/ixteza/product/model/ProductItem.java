/*
 * Plain holder of one listed product's text fields, plus a selection flag.
 */
package com.ixteza.product.model;

/**
 * A row of a product list: a search or category result, or a collected product.
 */
public class ProductItem {
        /**
         * Compared with equals against an sn string in ApplicationContext.isProductCollected, so
         * the two must match exactly.
         */
        public String id;
        public String title;
        public String imageUrl;
        public String price;
        public String shopName;
        public String goodRate;
        public String redTitle;
        public String shopCount;
        public String commentNumber;
        /**
         * Starts as false, as CartItem's does, so a new item has a non-null, unselected flag.
         */
        public Boolean selected = false;
}
