package com.fc.zk.view;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final PickerView picker;

    PickerConfirmListener(PickerView paramPickerView) {
        this.picker = paramPickerView;
    }

    public void onClick(View paramView) {
        String str = null;
        if (this.picker.resultListener != null) {
            // Type 6 takes two confirms. The first stores the start and switches the title to
            // "结束时间"; the second reports "start-end".
            if (this.picker.pickType == 6) {
                if (this.picker.centerText.getText().toString().equals("开始时间")) {
                    this.picker.startTime = (this.picker.datePicker.getCurrentYear() + "." +
                            this.picker.datePicker.getCurrentMonth() + "." +
                            this.picker.datePicker.getCurrentDay());
                    this.picker.centerText.setText("结束时间");
                    return;
                }
                str = this.picker.startTime + "-" + this.picker.datePicker.getCurrentYear() + "." +
                                                    this.picker.datePicker.getCurrentMonth() + "." +
                                                    this.picker.datePicker.getCurrentDay();
            } else {
                if (this.picker.pickType == 8) {
                    str = this.picker.areaPicker.getProvince() + "@" +
                            this.picker.areaPicker.getCity() + "@" +
                            this.picker.areaPicker.getArea();
                }
                else {
                    // The reported string comes straight from the itemList built for this type.
                    str = this.picker.itemList.get(this.picker.wheelPicker.getCurrentItemPosition());
                }
            }
            // Hidden before the callback, so the listener may reopen the picker.
            this.picker.setPickerVisibility(View.GONE);
            this.picker.resultListener.onResult(this.picker.pickType, str);
        }
        else {
            this.picker.setPickerVisibility(View.GONE);
        }
    }
}
