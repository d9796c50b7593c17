/*
 * Drives page loading for the web screen. It records load errors in the activity's loadFailed
 * flag, and when a page finishes it either reveals the WebView or shows a network toast. It also
 * decides where each link goes: http and https links load in place, a link carrying a browser
 * marker goes to an outside viewer, and every other scheme is turned into an Intent for the system
 * instead of being loaded.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brasarel.util.LogUtil;
import com.brasarel.widget.ToastUtil;

import java.util.Locale;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();

        // loadFailed is set only by onReceivedError. The WebView becomes visible only when no
        // error was seen, and the flag is reset for the next page.
        if (activity.loadFailed) {
            ToastUtil.getInstance().show("网络异常，请稍后重试", Toast.LENGTH_SHORT);
        } else {
            activity.webView.setVisibility(View.VISIBLE);
        }
        activity.loadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadFailed = true;
        LogUtil.debug("tag", "errorCode：" + errorCode + ",onReceivedError：" + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("LkWebActivity",
                "shouldOverrideUrlLoading url--->" + url);
        //点击外部浏览器拦截处理
        if (url.contains("liankaSdk=browser")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!url.startsWith("http")) {
            try {
                Intent intent;
                // The lower-cased copy is used only for the prefix tests; parseUri still receives
                // the original url.
                String lowerUrl = url.toLowerCase(Locale.getDefault());
                if (lowerUrl.startsWith("android-app://")) {
                    // URI_ANDROID_APP_SCHEME exists only from API 22, so older releases fall back
                    // to a plain view intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector means the parsed intent can reach only
                        // activities found by implicit browsable matching, not a component the
                        // page names.
                        intent.setComponent(null);
                        intent.setSelector(null);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                } else if (lowerUrl.startsWith("intent")) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                // An intent without a scheme, such as one parsed from an intent URI that carries
                // no data, is not started. NEW_TASK is required because the start goes through the
                // Application context rather than the activity.
                if (!TextUtils.isEmpty(intent.getScheme())) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getApplication().startActivity(intent);
                }
            } catch (Exception e) {
                // A URISyntaxException from parseUri and a failed start both end here and are only
                // logged. The method still returns true.
                com.brasarel.util.LogUtil.debug("tag", "shouldOverrideUrlLoading()-->" + e.getMessage());
            }

            return true;

        }
        return false;
    }
}
