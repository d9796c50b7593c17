/*
 * Opens the in-app web screen for the daily activity page. The bundle carries a source marker of
 * 1, a title and a URL.
 */
package com.fc.zk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fc.zk.model.JobCategoryData;
import com.fc.zk.ui.main.home.WebActivity;

import app.model.SessionHolder;
import app.legal.ActivityNavigator;

class WebPageClickListener implements View.OnClickListener {
    final PageHome home;

    WebPageClickListener(PageHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("from", 1);
        b.putString("title", "每日活动");

        JobCategoryData jobCategory = SessionHolder.jobCategory;
        // The session's activity URL is used when category data exists and its ActUrl is
        // non-empty. A null category or an empty ActUrl falls back to the fixed URL below.
        if (jobCategory != null && !TextUtils.isEmpty(jobCategory.ActUrl)) {
            b.putString("url", SessionHolder.jobCategory.ActUrl);
        } else {
            b.putString("url", "http://h.promo.example/sw/id/1?key=ACTIVITY_KEY_PLACEHOLDER");
        }

        ActivityNavigator.start((MainActivity) home.context, WebActivity.class, b);
    }
}
