/*
 * Plain holder of one article's fields; ArticleActivity shows its title, date and content.
 */
package com.ixteza.product.model;

/**
 * One article as the reader shows it; date is the day part of time.
 */
public class ArticleItem {
        public int typeId;
        public String title;
        public String author;
        public String content;
        public String time;
        public String pic;
        public String date;
}
