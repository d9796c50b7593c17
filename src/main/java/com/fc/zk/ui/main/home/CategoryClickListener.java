/*
 * Click handler for one job category tile on the home type page. It opens JobListActivity and
 * passes the category's JzName and JzType in a Bundle.
 */
package com.fc.zk.ui.main.home;

import android.os.Bundle;
import android.view.View;

import app.legal.ActivityNavigator;
import com.fc.zk.model.JobCategory;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.ui.main.MainActivity;

/**
 * 跳转到相应的工作列表页面
 */
class CategoryClickListener implements View.OnClickListener {
    /**
     * The host page; its context field supplies the activity used to start the list screen.
     */
    final HomeTypePage homePage;
    /**
     * The category fixed at construction; each tile gets its own listener instance.
     */
    final JobCategory category;

    CategoryClickListener(HomeTypePage homePage, JobCategory category){
        this.homePage = homePage;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // JzName is passed under the key "title" and JzType under the key "id", so JobListActivity
        // must read these exact keys.
        bundle.putString("title", category.JzName);
        bundle.putString("id", category.JzType);
        // The cast requires the page's context to be a MainActivity; any other host would throw a
        // ClassCastException here.
        ActivityNavigator.start((MainActivity) homePage.context, JobListActivity.class, bundle);
    }
}
