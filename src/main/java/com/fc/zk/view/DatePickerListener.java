/*
 * Listener attached by PickerView.initDatePicker. It only logs each date the wheel lands on, under
 * the picker's LOG_TAG, and changes no state.
 */
package com.fc.zk.view;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import com.brasarel.util.LogUtil;

import java.util.Date;

class DatePickerListener implements WheelDatePicker.OnDateSelectedListener {
    final PickerView picker;

    DatePickerListener(PickerView picker) {
        this.picker = picker;
    }

    public void onDateSelected(WheelDatePicker datePicker, Date date) {
        LogUtil.debug(this.picker.LOG_TAG, "wheelDatePicker onItemSelected item ==" + date.toString());
    }
}
