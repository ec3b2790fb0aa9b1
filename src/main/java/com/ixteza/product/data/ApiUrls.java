/*
 * Builds every server address from one base read at class load, so changing the property
 * afterwards has no effect. The test driver also derives the server port from BASE.
 */
package com.ixteza.product.data;

/**
 * Addresses of the content server. The base address is the setting "product.server", which points
 * at this machine by default.
 */
public class ApiUrls {
    public static final String TAG = "product";
    // The same folder InitDataTask creates at start-up, so the image cache lives in it.
    public static final String CACHE_DIR_NAME = "pcpopproduct";
    public static final String IMAGE_SUFFIX = ".jpg";

    /**
     * Not a compile-time constant, so other classes read the value at run time instead of having
     * it inlined.
     */
    public static final String BASE = System.getProperty("product.server", "http://localhost:8123");

    public static final String NEWS_LIST_URL = BASE + "/news/list?v=1";
    public static final String PAGE_MORE_URL = BASE + "/news/channels";
    public static final String SEARCH_NEWS_URL = BASE + "/news/search?keyword=";
    /**
     * Addresses ending in "=" take their value appended directly; for example, articleUrl + "42"
     * requests /article?sn=42.
     */
    public static final String articleUrl = BASE + "/article?sn=";
    public static final String pictureUrl = BASE + "/picture?sn=";
    public static final String subCategoryUrl = BASE + "/category/sub";
    public static final String menuUrl = BASE + "/category/filters?sn=";
    public static final String PRODUCT_LIST_URL = BASE + "/product/list?v=1";
    public static final String SEARCH_URL = BASE + "/product/search?keyword=";
    public static final String productUrl = BASE + "/product?sn=";
    public static final String productSyncUrl = BASE + "/sync/products?ids=";
    public static final String articleSyncUrl = BASE + "/sync/articles?items=";
}
