/*
 * Full-screen WebView that loads the URL given in the intent, with the intent's title shown in the
 * title bar. bindViews configures JavaScript, DOM storage, no caching, an extended user agent and
 * a page client. setupAndLoad shows loading and starts the page with the WebView hidden. Downloads
 * are handed to another app through a VIEW intent.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.LogUtil;

public class WebActivity extends BaseActivity {
    private String title;
    private String url;
    private int from;

    /**
     * Package-private, so WebPageClient in this package can reach the view.
     */
    WebView webView;

    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            //交由系统浏览器下载，而非webview自己下载
            LogUtil.debug("tag", "downUrl==" + url);
            Intent intent = new Intent();
            // The download URL is opened with ACTION_VIEW, letting the system choose an app rather
            // than the WebView saving the file itself.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    boolean loadFailed;

    @Override
    protected void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        // Falls back to 1 when the extra is absent.
        from = getIntent().getIntExtra("from", 1);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void setupAndLoad() {
        //加载页面
        showLoading();
        // The WebView is hidden while the loading indicator shows.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onTitleAction() {

    }

    @Override
    public void closeScreen() {
        // The WebView is destroyed before finishing, to release its resources when leaving through
        // the back button or closeScreen.
        webView.destroy();
        ActivityNavigator.finish(this);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        ViewTitle titleBar = (ViewTitle) findViewById(R.id.viewTitle);
        // Uses the title read in readIntentExtras, so readIntentExtras must have run before
        // bindViews.
        titleBar.setTitle(this, title);
        webView = (WebView) findViewById(R.id.web);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);

        //User-Agent添加lkApp
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";lkApp" + Build.VERSION.SDK_INT);
        //5.0以上不加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP resources on HTTPS pages are blocked; older versions keep
            // their default mixed-content behaviour.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebPageClient(this));
        webView.setDownloadListener(new DownloadStartListener());
    }

}
