/*
 * ScrollView that passes each new vertical scroll position to one optional listener, after the
 * normal scroll handling has run.
 */
package com.fc.zk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.scrollListener != null) {
            // Only the new vertical offset is passed on; the horizontal and old values are
            // dropped.
            this.scrollListener.onScroll(scrollY);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        // A new listener replaces the old one, and null stops notifications.
        this.scrollListener = scrollListener;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 滚动监听
     */
    public interface OnScrollListener {
        /**
         * scrollY is the new vertical scroll offset in pixels.
         */
        void onScroll(int scrollY);
    }
}
