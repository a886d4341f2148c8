/*
 * Supplies the URL that image loading should use for an object.
 */
package com.fentaren.sxy.base2;

/**
 * 用于图片加载时的图片Url处理
 */
public interface ImageUrlProvider {

    String getImageUrl();
}
