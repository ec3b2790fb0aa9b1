package com.ixteza.product.model;

import java.util.List;

/**
 * An order with its lines; id, status and total start empty, while items starts null.
 */
public class Order {
        public List<OrderLine> items;
        public String id = "";
        public String status = "";
        public String total = "";
}
