package com.fc.zk.view;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final PickerView picker;

    PickerCancelListener(PickerView paramPickerView) {
        this.picker = paramPickerView;
    }

    /**
     * Hides the picker without calling resultListener.
     */
    public void onClick(View paramView) {
        this.picker.setPickerVisibility(View.GONE);
    }
}
