/*
 * Toggles one row of a MultipleChoiceAdapter when its label is tapped. The row's index is removed
 * from or added to checkedPositions, and the label is recolored directly through the holder in the
 * view's tag, without notifying the adapter.
 */
package com.fc.zk.ui.main.form;

import android.view.View;

import com.fc.zk.xiaomi2.R;

class MultipleChoiceItemClick implements View.OnClickListener {
    final int position;
    final MultipleChoiceAdapter adapter;

    MultipleChoiceItemClick(MultipleChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkedPositions.contains(position)) {
            // Boxing selects List.remove(Object), which removes by value. For example, with [0,2]
            // and position 2, remove(2) by index would throw, while this call leaves [0].
            adapter.checkedPositions.remove(Integer.valueOf(position));
            ((MultipleChoiceAdapter.MultipleChoiceViewHolder) v.getTag()).label.setTextColor(adapter.uncheckedTextColor);
            ((MultipleChoiceAdapter.MultipleChoiceViewHolder) v.getTag()).label.setBackgroundResource(R.drawable.bg_shape_gray_solid_white_rectangle);
        } else {
            adapter.checkedPositions.add(Integer.valueOf(position));//选中Item
            ((MultipleChoiceAdapter.MultipleChoiceViewHolder) v.getTag()).label.setTextColor(adapter.checkedTextColor);
            ((MultipleChoiceAdapter.MultipleChoiceViewHolder) v.getTag()).label.setBackgroundColor(adapter.checkedBgColor);
        }
    }
}
