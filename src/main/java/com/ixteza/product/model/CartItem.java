/*
 * One saved cart entry loaded by CartLoadTask; selected starts false and the other reference
 * fields start null.
 */
package com.ixteza.product.model;

public class CartItem {
        public int id;
        public String name;
        public String date;
        public int type;
        public String imageUrl;
        public String redTitle;
          public Boolean selected= false;
}
