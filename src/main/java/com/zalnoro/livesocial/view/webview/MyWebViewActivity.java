/*
 * Shows a web page inside the app. start() packs the url and title into the Intent, and
 * creatOptions passes the title to the base activity's title bar. initViews enables JavaScript and
 * DOM storage, installs the close-URL hook and the page-title hook, and then loads the url extra.
 * The back key walks the WebView's history before it leaves the page, and onDestroy destroys the
 * WebView before the base class tears down.
 */
package com.zalnoro.livesocial.view.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.Constant;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

/**
 * 网页：标题为传入的 title（为空时用网页自己的标题）；地址含 Constant.CLOSE_CURRENT_PAGE 时关闭页面
 */
public class MyWebViewActivity extends BaseMvpActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * @param titleMode Constant.WEBVIEW_TITLE_*；调用方只用 WEBVIEW_TITLE_NO_TRANSPARENT（不透明的公共标题栏）
     */
    public static void start(Context context, String url, String titleMode, String title) {
        // titleMode is not placed in the Intent; only url and title travel to the activity.
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        // A null or empty title extra leaves the bar empty here, which lets onReceivedTitle fill
        // it in later.
        mOptions.titleTextStr = getIntent().getStringExtra("title");
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the closing URL. Returning false
                // lets every other link load in this same WebView.
                if (url != null && url.contains(Constant.CLOSE_CURRENT_PAGE)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when no title was passed in, and only if the
                // base activity's title view exists.
                if (TextUtils.isEmpty(mOptions.titleTextStr) && mTextTitle != null) {
                    mTextTitle.setText(title);
                }
            }
        });
        // The load starts after both clients are set, so the very first navigation already goes
        // through the close check and the title hook.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected IBasePresenter createPresenter() {
        // This page makes no presenter calls, so none is created.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView and closes the activity
        // only when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class's teardown, and it must not be used after
        // this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
