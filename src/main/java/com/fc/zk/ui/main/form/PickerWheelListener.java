/*
 * Listens for wheel picker selections and only logs the chosen item's text under the activity's
 * tag; nothing is stored or forwarded.
 */
package com.fc.zk.ui.main.form;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brasarel.util.LogUtil;

class PickerWheelListener implements WheelPicker.OnItemSelectedListener {
    final PickerActivity activity;
    PickerWheelListener(PickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        LogUtil.log(activity.TAG, "onItemSelected item ==" + data.toString());
    }
}
