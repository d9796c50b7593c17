/*
 * Pager adapter over a fixed list of ready-made page views. Each page's key is the view itself;
 * the view is added to the pager when instantiated and removed when destroyed. No state is saved.
 */
package com.fc.zk.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    //用来保存每个页面
    private ArrayList<View> views;


    public ViewPagerAdapter(ArrayList<View> viewsIn) {
        // The list is kept by reference, so later changes show in getCount; call
        // notifyDataSetChanged after a change.
        views=viewsIn;
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
