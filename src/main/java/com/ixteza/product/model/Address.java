/*
 * Plain holder for a postal address; all four string fields start null.
 */
package com.ixteza.product.model;

public class Address {
    public String street;
    public String city;
    public String province;
    public String zip;
}
