/*
 * Both constructors go through the two-argument one, so the settings apply whether the view is
 * inflated or built in code. DOM storage backs the pages' localStorage and sessionStorage.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages, with JavaScript and DOM storage on.
 */
public class WuFuWebView extends WebView {

    public WuFuWebView(Context context) {
        this(context, null);
    }

    public WuFuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
