/*
 * Consumes every touch on the picker panel, so none falls through to views beneath it.
 */
package com.fc.zk.view;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchListener implements View.OnTouchListener {
    final PickerView picker;

    PickerTouchListener(PickerView picker) {
        this.picker = picker;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
