package com.ixteza.product.model;

/**
 * Name and sn pair; the empty constructor leaves both null and the other sets both.
 */
public class Credential {
    public String name;
    public String sn;

    public Credential() {
    }

    public Credential(String name, String sn) {
        this.name = name;
        this.sn = sn;
    }
}
