/*
 * Handles the confirm button: builds the result string for the current pickType, hides the picker
 * and passes the type and string to its result listener. With no listener it only hides the
 * picker.
 */
package com.fc.zk.view;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final PickerView picker;

    PickerConfirmListener(PickerView picker) {
        this.picker = picker;
    }

    public void onClick(View view) {
        String result = null;
        if (this.picker.resultListener != null) {
            // A date range takes two confirms. The first, while the header reads start time,
            // stores the date and switches the header to end time while the picker stays open. The
            // second yields for example "2018.5.3-2018.6.1".
            if (this.picker.pickType == 6) {
                if (this.picker.centerText.getText().toString().equals("开始时间")) {
                    this.picker.startTime = (this.picker.datePicker.getCurrentYear() + "." +
                            this.picker.datePicker.getCurrentMonth() + "." +
                            this.picker.datePicker.getCurrentDay());
                    this.picker.centerText.setText("结束时间");
                    return;
                }
                result = this.picker.startTime + "-" + this.picker.datePicker.getCurrentYear() + "." +
                                                    this.picker.datePicker.getCurrentMonth() + "." +
                                                    this.picker.datePicker.getCurrentDay();
            } else {
                if (this.picker.pickType == 8) {
                    // Province, city and area are joined with '@', the same format
                    // PickerView.applyAreaValue splits.
                    result = this.picker.areaPicker.getProvince() + "@" +
                            this.picker.areaPicker.getCity() + "@" +
                            this.picker.areaPicker.getArea();
                }
                else {
                    // Other types return the list item at the wheel's current position.
                    result = this.picker.itemList.get(this.picker.wheelPicker.getCurrentItemPosition());
                }
            }
            this.picker.setPickerVisibility(View.GONE);
            this.picker.resultListener.onResult(this.picker.pickType, result);
        }
        else {
            this.picker.setPickerVisibility(View.GONE);
        }
    }
}
