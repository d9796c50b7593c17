/*
 * Shows one news article fetched by the ID passed in the intent extra "id". bindViews hides the
 * scroll view, setupAndLoad posts the request with NewsDetailCallback, and showNewsDetail fills
 * the text, renders the HTML body and loads the cover image.
 */
package com.fc.zk.ui.main.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobNewsDetailData;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;
import com.brasarel.image.ImageLoaderApi;

import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity {
    private ViewTitle titleBar;
    private ScrollView scrollView;
    /**
     * Package-private, so code outside this class in the package can reach the cover image view.
     */
    ImageView coverImage;
    private TextView nameView;
    private TextView dateView;
    private TextView readCountView;
    private TextView contentView;

    private String newsId;//资讯ID

    @Override
    protected void readIntentExtras() {
        // Read before setupAndLoad, which sends it as IDNews.
        newsId = getIntent().getStringExtra("id");
    }

    @Override
    protected void setupAndLoad() {
        //加载资讯详情
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IDNews", newsId);

        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_news_detail", params, new NewsDetailCallback(this));
    }

    @Override
    public void onTitleAction() {

    }

    /**
     * 显示资讯详情
     */
    void showNewsDetail(JobNewsDetailData.NewsDetailInfo newsInfo) {
        // The content stays hidden from bindViews until a detail arrives, so the user never sees
        // empty fields.
        scrollView.setVisibility(View.VISIBLE);

        nameView.setText(newsInfo.NewsName);
        dateView.setText(newsInfo.NewsTime);
        readCountView.setText("阅读量：" + newsInfo.NewsNum);
        // The body is HTML and is converted to styled text rather than shown as raw tags.
        contentView.setText(Html.fromHtml(newsInfo.NewsContent));

        // The cover image loads asynchronously after the text is set, and its result goes to the
        // ImageLoadListener created with this activity.
        ImageLoaderApi.displayImage(newsInfo.NewsPic, coverImage, new ImageLoadListener(NewsDetailActivity.this));
    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        titleBar = (ViewTitle) findViewById(R.id.viewTitle);
        titleBar.setTitle(this, "咨询详情");

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        coverImage = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
        dateView = (TextView) findViewById(R.id.date);
        readCountView = (TextView) findViewById(R.id.readCount);
        contentView = (TextView) findViewById(R.id.content);

        // Hidden until showNewsDetail makes it visible.
        scrollView.setVisibility(View.INVISIBLE);
    }

}
