/*
 * Consumes every touch on the view it is attached to: onTouch always returns true, so the view's
 * own touch handling never receives the event.
 */
package com.fc.zk.ui.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 截断方法拖动事件
 */
class ConsumeTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ConsumeTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
