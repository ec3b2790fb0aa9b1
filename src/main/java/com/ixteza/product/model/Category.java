package com.ixteza.product.model;

import java.util.List;

/**
 * A named category node whose children list holds further Category objects, forming a tree.
 */
public class Category {
    public String id;
    public String name;
    public List<Category> children;
}
