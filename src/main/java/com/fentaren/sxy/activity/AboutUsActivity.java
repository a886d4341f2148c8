/*
 * Shows a static about page packaged in the app's assets inside a WebView, reusing the agreement
 * screen's layout; initData does nothing.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.utils.ViewInject;

public class AboutUsActivity extends Activity implements DataViewInitializer {
    /**
     * Set by the ViewInject mechanism rather than here; initView dereferences it, so injection
     * must happen before initView runs.
     */
    @ViewInject(id = R.id.webView)
    private WebView webView;
    private String url = "file:///android_asset/aboutus.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_agreement);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }
}
