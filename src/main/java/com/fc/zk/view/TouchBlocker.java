package com.fc.zk.view;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final LoadingView loadingView;

    TouchBlocker(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Touches are consumed only while animating is true.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return loadingView.animating;
    }
}
