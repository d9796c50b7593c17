/*
 * Posted by PickerView.scrollToSelected; when it runs it applies the stored selectedIndex to the
 * text wheel.
 */
package com.fc.zk.view;

class ScrollPositionTask implements Runnable {
    final PickerView picker;

    ScrollPositionTask(PickerView picker) {
        this.picker = picker;
    }

    public void run() {
        this.picker.wheelPicker.setSelectedItemPosition(this.picker.selectedIndex);
    }
}
