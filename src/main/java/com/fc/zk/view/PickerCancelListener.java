/*
 * Hides the picker on cancel without calling the result listener, so no value is reported.
 */
package com.fc.zk.view;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final PickerView picker;

    PickerCancelListener(PickerView picker) {
        this.picker = picker;
    }

    public void onClick(View view) {
        this.picker.setPickerVisibility(View.GONE);
    }
}
