/*
 * Opens a URL passed in the launching Intent in a WebView, adding the login token and user id to
 * app H5 pages both as query parameters and as cookies. initView builds the WebView and its
 * clients, and initData reads the Intent and starts the load. The clients share hasError: a page
 * start clears it, a main-frame error or an error-like title sets it, and page finish shows the
 * error overlay when it is set.
 */
package com.fentaren.sxy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.TokenUtils;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.WuFuWebView;

public class BrowserActivity extends AppCompatActivity implements DataViewInitializer {
    @BindView(R.id.title)
    TextView mTv_title;
    @BindView(R.id.title_back)
    ImageButton mBack;
    @BindView(R.id.base_title_bar)
    LinearLayout title_bar;
    @BindView(R.id.rl_data_error)
    RelativeLayout rlErrorData;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    // 浏览器中加载的URL
    private String url = "";

    private WuFuWebView webView;

    private boolean hasError;

    private String loadedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it and fails if any is missing.
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Built in code with the application context instead of the Activity, then added to
        // fl_container filling it.
        webView = new WuFuWebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        if (webView.getParent() == null) {
            fl_container.removeAllViews();
            fl_container.addView(webView);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The newer overload also reports sub-resource failures such as a missing image,
                // so only a failed main document marks the page as broken.
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (hasError) {
                    ViewUtils.showView(rlErrorData, true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared for every new navigation so a failure of the previous page does not
                // carry over and hide the new one.
                hasError = false;
                ViewUtils.showView(rlErrorData, false);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Catches error pages that load normally: a title of "Error 404" lowercases to
                // "error 404" and sets the flag, as would any title containing "error".
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    hasError = true;
                }
            }
        });

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to DATA_TYPE_DEFAULT (0) when absent; only DATA_TYPE_BROWSER (4) leads to a
            // load.
            int dataType = intent.getIntExtra("dataType", 0);
            if (dataType == AppConfig.DATA_TYPE_BROWSER) {
                url = intent.getStringExtra("url");
                // Both operands of & are evaluated. Example: logged in as uid 7, "<H5
                // base>page?id=5" becomes "<H5 base>page?id=5&token=<token>&user_id=7"; the
                // parameters start with & so the URL is expected to carry a query already.
                if (url.startsWith(AppConfig.H5_BASE_URL) & url.contains("page")) {
                    if(LoginUtils.isLogin()) {
                        url = url + "&token=" + TokenUtils.token() + "&user_id=" + LoginUtils.getUid();
                        // Cookies are set against the already extended URL, so the same token and
                        // user id also reach that site as cookies.
                        setCookie(url, LoginUtils.getUid(), TokenUtils.token());

                    } else {
                        // When logged out the token is still appended, with the literal "#" as
                        // user_id.
                        url = url + "&token=" + TokenUtils.token() + "&user_id=#";
                    }
                }
                mTv_title.setText("");
                webView.loadUrl(url);
            }
        }
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    //销毁Webview
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replacing the content with an empty document and clearing history stops the current
            // page before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // Detached from its parent first, since a WebView should not be attached when
            // destroyed; nulling the field afterwards marks it gone.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Stores user_id and token as two separate cookies for the URL, each setCookie call adding one
     * name=value pair, then persists them: CookieSyncManager.sync below API 21,
     * CookieManager.flush from API 21 on.
     */
    public  static void setCookie(String url,int user_id,String token) {
        CookieManager cookieManager = CookieManager.getInstance();
        //允许cookie存在
        cookieManager.setAcceptCookie(true);
        //设置user_id cookie
        cookieManager.setCookie(url, "user_id=" + user_id);
        //设置token cookie
        cookieManager.setCookie(url, "token=" + token);
        //判断系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //低版本
            CookieSyncManager.getInstance().sync();
        } else {
            //高版本
            cookieManager.flush();
        }
    }

}
