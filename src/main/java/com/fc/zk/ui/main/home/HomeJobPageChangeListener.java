/*
 * Keeps the two page indicators of HomeJobType's ViewPager in step with the selected page. Only
 * onPageSelected does any work; the scroll callbacks are left empty.
 */
package com.fc.zk.ui.main.home;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 改变翻页指示器
 */
class HomeJobPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Owner of the two indicator views that this listener toggles.
     */
    final HomeJobType homeJobType;

    HomeJobPageChangeListener(HomeJobType homeJobType){
        this.homeJobType = homeJobType;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Only two pages are handled: index 0 lights the first indicator, and any other index
        // lights the second.
        if (index == 0) {
            homeJobType.page1Indicator.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden indicator's space, so the other
            // indicator does not shift position.
            homeJobType.page2Indicator.setVisibility(View.INVISIBLE);
        } else {
            homeJobType.page2Indicator.setVisibility(View.VISIBLE);
            homeJobType.page1Indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
