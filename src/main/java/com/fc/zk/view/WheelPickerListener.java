/*
 * Listener attached by PickerView.initWheelPicker. It only logs each item the text wheel settles
 * on; the selection is read when confirm is pressed.
 */
package com.fc.zk.view;

import com.aigestudio.wheelpicker.WheelPicker;

import com.brasarel.util.LogUtil;

class WheelPickerListener implements WheelPicker.OnItemSelectedListener {
    final PickerView picker;

    WheelPickerListener(PickerView picker) {
        this.picker = picker;
    }

    public void onItemSelected(WheelPicker wheelPicker, Object item, int position) {
        LogUtil.debug(picker.LOG_TAG, "WheelPicker onItemSelected item ==" + item.toString());
    }
}
