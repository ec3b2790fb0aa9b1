package com.ixteza.product.model;

import java.util.List;

/**
 * Plain data holder; list fields start null, not empty, until assigned.
 */
public class Product {
    public String id;
    public String name;
    public String brand;
    public String price;
    public String image;
    public List<Tag> tags;
    public List<Tag2> images;
    public List<Category> options;
    public List<Sku> reviews;
    public List<Sku> related;
    public List<Review> attributes;
}
