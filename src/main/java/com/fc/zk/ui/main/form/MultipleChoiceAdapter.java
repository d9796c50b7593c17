/*
 * Backs a multi-select ListView for MultipleChoiceActivity. setSelectedItems installs the choice
 * list, turns the preselected items into row indices by matching type, and asks the list to
 * redraw. getView paints each row checked or unchecked from checkedPositions and gives its label a
 * MultipleChoiceItemClick. That listener toggles the index in the same shared list and recolors
 * the row in place, so checkedPositions is both the drawing state and the current selection.
 */
package com.fc.zk.ui.main.form;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list. checkedPositions holds row indices into choices, not item types.
 */
public class MultipleChoiceAdapter extends BaseAdapter {
    private MultipleChoiceActivity activity;
    private LayoutInflater inflater;
    /**
     * Set only by setSelectedItems; while it is null, getCount reports 0 and the list asks for no
     * rows.
     */
    private List<MultipleChoiceActivity.ChoiceItem> choices;

    /**
     * Holds indices into choices in the order they were added: preselected rows by ascending
     * index, then tapped rows appended at the end.
     */
    List<Integer> checkedPositions; //打勾选中项
    int checkedTextColor; //选中的颜色
    int uncheckedTextColor; //未选中的颜色
    int checkedBgColor; //选中的背景色

    public MultipleChoiceAdapter(MultipleChoiceActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        checkedTextColor = Color.WHITE;
        uncheckedTextColor = Color.parseColor("#2D2D2D");
        checkedBgColor = Color.parseColor("#F8A31A");
    }

    @Override
    public int getCount() {
        if (choices != null) {
            return choices.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MultipleChoiceViewHolder {
        public TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultipleChoiceViewHolder holder;
        // A new row inflates the layout once and keeps its label in a holder stored as the view's
        // tag; a recycled row gets the holder back from that tag.
        if(convertView == null) {
            holder = new MultipleChoiceViewHolder();
            convertView = inflater.inflate(R.layout.multiple_choice_item, null, false);
            holder.label = (TextView) convertView.findViewById(R.id.hobby);
            convertView.setTag(holder);
        } else {
            holder = (MultipleChoiceViewHolder)convertView.getTag();
        }

        holder.label.setText(choices.get(position).text);

        // Both branches set text color and background, since a recycled row may still show the
        // colors of the position it displayed before.
        if (checkedPositions.contains(position)) {
            holder.label.setTextColor(checkedTextColor);
            holder.label.setBackgroundColor(checkedBgColor);
        } else {
            holder.label.setTextColor(uncheckedTextColor);
            holder.label.setBackgroundResource(R.drawable.bg_shape_gray_solid_white_rectangle);
        }

        // The label's tag carries the holder, so MultipleChoiceItemClick can reach the label
        // through the clicked view.
        holder.label.setTag(holder);
        // A new listener is made on each bind, so it captures this call's position rather than the
        // one the recycled row had before.
        holder.label.setOnClickListener(new MultipleChoiceItemClick(this,position));
        return convertView;
    }


    public void setSelectedItems(List<MultipleChoiceActivity.ChoiceItem> list,
                                 List<MultipleChoiceActivity.ChoiceItem> selectedItems) {
        // Builds a fresh list, so taps made before a reset are dropped.
        checkedPositions = new ArrayList<Integer>();

        choices = list;
        int count = list.size();
        // A null selectedItems gives no checked rows; list itself must not be null.
        int selectedCount = selectedItems != null ? selectedItems.size() : 0;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < selectedCount; j++) {
                // Matches by type. The break adds each row once, even if a type repeats in
                // selectedItems. For example, types [3,5,8] with selected [8,3] give positions
                // [0,2].
                if (list.get(i).type == selectedItems.get(j).type) {
                    checkedPositions.add(Integer.valueOf(i));
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }
}
