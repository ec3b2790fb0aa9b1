package com.ixteza.product.model;

import java.util.Date;

/**
 * An unset rating reads as 0 and an unset date as null.
 */
public class Review {
    public int rating;
    public Date date;
}
