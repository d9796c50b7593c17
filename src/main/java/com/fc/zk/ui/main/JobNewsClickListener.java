/*
 * Opens the job news screen on click. It casts the home page's context to MainActivity, so the
 * page must be hosted by that activity.
 */
package com.fc.zk.ui.main;

import android.view.View;

import com.fc.zk.ui.main.home.JobNewsActivity;

import app.legal.ActivityNavigator;

/**
 * 最新资讯点击事件
 */
class JobNewsClickListener implements View.OnClickListener{
    final PageHome home;

    JobNewsClickListener(PageHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start((MainActivity) home.context, JobNewsActivity.class,null);
    }
}
