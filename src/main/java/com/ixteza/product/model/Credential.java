package com.ixteza.product.model;

public class Credential {
    public String user;
    public String password;

    /**
     * Leaves both fields null for later assignment.
     */
    public Credential() {
    }

    public Credential(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
