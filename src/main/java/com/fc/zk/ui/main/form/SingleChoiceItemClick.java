/*
 * Handles a tap on a single-choice row. It clears the highlight on the holder last marked as
 * selected, stores the tapped item's type as the new selectedValue, then highlights the tapped row
 * and records it as the selected holder. Tapping the already selected row clears and re-marks it,
 * so it stays selected.
 */
package com.fc.zk.ui.main.form;

import android.view.View;

class SingleChoiceItemClick implements View.OnClickListener {
    final SingleChoiceAdapter adapter;
    final int position;

    SingleChoiceItemClick(SingleChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Skipped while nothing has been marked; selectedHolder is set whenever selectedPosition
        // is.
        if (adapter.selectedPosition != -1) {
            adapter.selectedHolder.container.setBackgroundColor(adapter.normalBgColor);
            adapter.selectedHolder.checkMark.setVisibility(View.GONE);
        }

        // Stores the item type, which is the value getView compares against.
        adapter.selectedValue = adapter.choices.get(position).type;
        adapter.selectedPosition = position;

        ((SingleChoiceAdapter.SingleChoiceViewHolder) v.getTag()).container.setBackgroundColor(adapter.selectedBgColor);
        ((SingleChoiceAdapter.SingleChoiceViewHolder) v.getTag()).checkMark.setVisibility(View.VISIBLE);

        adapter.selectedHolder = (SingleChoiceAdapter.SingleChoiceViewHolder) v.getTag();
    }
}
