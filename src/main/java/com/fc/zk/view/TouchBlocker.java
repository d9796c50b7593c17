/*
 * Overlay touch listener for LoadingView. It returns animating, so touches are consumed while that
 * flag is true and left unhandled otherwise.
 */
package com.fc.zk.view;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final LoadingView loadingView;

    TouchBlocker(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return loadingView.animating;
    }
}
