package com.fc.zk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each vertical scroll offset to one optional listener.
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener scrollListener;

    public MyScrollView(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected int computeVerticalScrollRange() {
        int i = super.computeVerticalScrollRange();
        return i;
    }

    @Override
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Only the new vertical offset (the second argument) is forwarded; the horizontal and
        // previous offsets are dropped.
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(paramInt2);
        }
    }

    /**
     * Passing null stops notifications; a later call replaces the earlier listener.
     */
    public void setOnScrollListener(OnScrollListener paramOnScrollListener) {
        this.scrollListener = paramOnScrollListener;
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * 滚动监听
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
