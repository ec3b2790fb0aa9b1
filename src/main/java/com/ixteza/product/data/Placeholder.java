package com.ixteza.product.data;

/**
 * 数据层占位符
 *
 */
public class Placeholder {

}
