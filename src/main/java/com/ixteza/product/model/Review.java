package com.ixteza.product.model;

import java.util.Date;

/**
 * An unset price reads as 0 and an unset date as null.
 */
public class Review {
    public int price;
    public Date date;
}
