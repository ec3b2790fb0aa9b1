package com.ixteza.product.model;

import java.util.List;

/**
 * Holder for one product's details, with scalar values kept as strings and nested lists of Tag,
 * Tag2, Category, Sku and Review entries; every field starts null.
 */
public class Product {
    public String imageUrl;
    public String name;
    public String price;
    public String shopName;
    public String showcase;
    public List<Tag> comments;
    public List<Tag2> images;
    public List<Category> params;
    public List<Sku> reviews;
    public List<Sku> shops;
    public List<Review> priceHistory;
}
