package com.ixteza.product.model;

import java.util.List;

/**
 * A titled group of Image entries; selectedIndex starts at -1, which indexes no item in the list.
 */
public class Section {
    public String title;
    public List<Image> items;
    public int selectedIndex = -1;
}
