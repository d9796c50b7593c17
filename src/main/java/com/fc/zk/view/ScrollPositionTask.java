package com.fc.zk.view;

class ScrollPositionTask implements Runnable {
    final PickerView picker;

    ScrollPositionTask(PickerView paramPickerView) {
        this.picker = paramPickerView;
    }

    public void run() {
        // Uses selectedIndex as it is when this runs, not when the task was posted.
        this.picker.wheelPicker.setSelectedItemPosition(this.picker.selectedIndex);
    }
}
