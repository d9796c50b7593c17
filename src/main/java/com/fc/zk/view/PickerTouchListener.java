package com.fc.zk.view;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchListener implements View.OnTouchListener {
    final PickerView picker;

    PickerTouchListener(PickerView paramPickerView) {
        this.picker = paramPickerView;
    }

    /**
     * Consumes every touch so it never reaches views underneath the picker.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}
