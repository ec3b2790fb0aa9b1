package com.ixteza.product.model;

public class CartItem {
        public int id;
        public String name;
        public String image;
        public int quantity;
        public String price;
        public String spec;
          /**
           * Starts as false, so a new item has a non-null, unselected flag.
           */
          public Boolean selected= false;
}
