package com.ixteza.product.model;

/**
 * One law price entry; all five string fields default to null.
 */
public class Attribute {
        public String id;
        public String lawPrice;
        public String shopName;
        public String imageUrl;
        public String pn;
}
