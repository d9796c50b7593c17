/*
 * When a page is selected, moves the main activity's pager to that position and then refreshes the
 * tabs so they match the new page.
 */
package com.fc.zk.ui.main;

/**
 * 页面切换监听器
 */
class PageChangeListener extends PageSelectListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.viewPager.setCurrentItem(position);
        activity.updateTabs();
    }
}
