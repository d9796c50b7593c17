/*
 * Passes each vertical scroll position from MyScrollView to JobDetailActivity.updateTitleAlpha,
 * which fades the title bar.
 */
package com.fc.zk.ui.main.home;

import com.fc.zk.view.MyScrollView;

class JobDetailScrollListener implements MyScrollView.OnScrollListener {
    final JobDetailActivity activity;

    JobDetailScrollListener(JobDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY) {
        activity.updateTitleAlpha(scrollY);
    }
}
