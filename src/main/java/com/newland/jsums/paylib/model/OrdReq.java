/*
 * Annotation with one required boolean, joinSign, which every use must set.
 */
package com.newland.jsums.paylib.model;

/**
 * 该注解用来标识在生成签名字符串时，属性是否需要追加
 */
public @interface OrdReq {
	boolean joinSign();
}
