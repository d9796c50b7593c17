/*
 * Robolectric tests of WebActivity, reached from the daily activity entry and the agreement links
 * of MainActivity. setUp starts the local BackendServer, clears SessionHolder.jobCategory and
 * waits until MainActivity has set it again, so the base data, on which the activity page address
 * depends, is loaded before any click. ShadowWebView only records the loaded URL and the
 * registered WebViewClient and DownloadListener, so the tests call those callbacks themselves to
 * act as page events. tearDown stops the server after each test.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The static field outlives a single test, so it is cleared here; otherwise the wait below
        // could pass on a value left by an earlier test.
        SessionHolder.jobCategory = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> SessionHolder.jobCategory != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up WebActivity from an intent that an earlier click recorded.
     */
    private WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String title(WebActivity web) {
        return ((TextView) web.findViewById(R.id.title)).getText().toString();
    }

    /** The home activity entry loads the base data's activity page under its title. */
    @Test
    public void activityEntryLoadsTheBaseDatasPageOnceFinished() {
        main.findViewById(R.id.dailyActivity).performClick();
        WebActivity web = open(shadowOf(main).getNextStartedActivity());
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("每日活动", title(web));
        assertEquals("http://h.promo.example/sw/id/2", page.getLastLoadedUrl());
        // The page is kept invisible until it reports finished.
        assertEquals(View.INVISIBLE, web.webView.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());

        // Nothing finishes loading on its own here, so the test calls onPageFinished, after which
        // the page must be visible.
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
    }

    @Test
    public void aLoadErrorKeepsThePageHiddenWithAToast() {
        main.findViewById(R.id.dailyActivity).performClick();
        WebActivity web = open(shadowOf(main).getNextStartedActivity());
        ShadowWebView page = shadowOf(web.webView);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; an error before the finish must keep the page
        // hidden even after onPageFinished and show the network toast.
        page.getWebViewClient().onReceivedError(web.webView, -2, "host lookup", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.webView.getVisibility());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        TextView links = (TextView) main.findViewById(R.id.userProtocol);
        Spanned text = (Spanned) links.getText();
        // The protocol text holds two clickable spans in order, the agreement first and the
        // privacy policy second, matching the expected table.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"用户协议", "/user/agreement?PackageName=兼职"}, {"隐私政策", "/user/privacy?PackageName=兼职"}};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            WebActivity web = open(shadowOf(main).getNextStartedActivity());
            assertEquals(expected[i][0], title(web));
            // Each span covers one character more at each end than the title it opens, so the
            // title is read from inside those bounds.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(spans[i]) + 1, text.getSpanEnd(spans[i]) - 1).toString());
            // startsWith leaves room for further query parameters after PackageName.
            assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("https://api.service.example/api/app/v1" + expected[i][1]));
        }
    }

    @Test
    public void nonWebLinksAndDownloadsGoToOtherApps() {
        main.findViewById(R.id.dailyActivity).performClick();
        WebActivity web = open(shadowOf(main).getNextStartedActivity());
        ShadowWebView page = shadowOf(web.webView);
        WebView view = web.webView;
        // False means the WebView itself goes on to load an ordinary http link.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, "http://h.promo.example/sw/id/3"));

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:13800000101"));
        // tel links are handed to another app with ACTION_VIEW; that intent is started from the
        // application context, so it is read from the application's shadow, not the activity's.
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:13800000101", other.getDataString());

        page.getDownloadListener().onDownloadStart("http://dl.jobs.example/apk/promo.apk", "", "", "application/vnd.android.package-archive", 1);
        // A download, unlike the tel link, is started from the activity, so its intent is read
        // from the activity's shadow.
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.jobs.example/apk/promo.apk", download.getDataString());
    }
}
