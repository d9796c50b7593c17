/*
 * Moves the activity's wheel picker to selectedIndex, which is read when the task runs rather than
 * when it is built.
 */
package com.fc.zk.ui.main.form;

class PickerSelectTask implements Runnable {
    final PickerActivity activity;
    PickerSelectTask(PickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.wheelPicker.setSelectedItemPosition(activity.selectedIndex);
    }
}
