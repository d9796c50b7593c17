package com.fc.zk.view;

import com.aigestudio.wheelpicker.WheelPicker;

import com.brasarel.util.LogUtil;

class WheelPickerListener implements WheelPicker.OnItemSelectedListener {
    final PickerView picker;

    WheelPickerListener(PickerView paramPickerView) {
        picker = paramPickerView;
    }

    /**
     * Logging only; PickerConfirmListener reads the selection itself on confirm.
     */
    public void onItemSelected(WheelPicker paramWheelPicker, Object paramObject, int paramInt) {
        LogUtil.debug(picker.LOG_TAG, "WheelPicker onItemSelected item ==" + paramObject.toString());
    }
}
