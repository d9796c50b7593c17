/*
 * Backs a single-select ListView for SingleChoiceActivity. setItemsAndSelection stores the choices
 * and the selected type. getView highlights each row whose type matches and records it in
 * selectedPosition and selectedHolder. SingleChoiceItemClick reads those two fields to clear the
 * previous highlight before it marks the tapped row, so the adapter and its click handler share
 * this state directly.
 */
package com.fc.zk.ui.main.form;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;

import java.util.List;

/**
 * Single-select list. The selection is kept as an item type in selectedValue. selectedPosition and
 * selectedHolder point at the row that was last drawn or tapped as selected.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private SingleChoiceActivity activity;
    private LayoutInflater inflater;
    List<MultipleChoiceActivity.ChoiceItem> choices;
    /**
     * Compared against ChoiceItem.type, not against a row index.
     */
    int selectedValue;
    int normalBgColor;
    int selectedBgColor;
    /**
     * Stays -1 until a matching row is drawn or a row is tapped; while it is -1, the click handler
     * skips clearing a previous row.
     */
    int selectedPosition = -1;

    public SingleChoiceAdapter(SingleChoiceActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        normalBgColor = Color.WHITE;
        selectedBgColor = Color.parseColor("#FAFAFA");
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

    class SingleChoiceViewHolder {
        public RelativeLayout container;
        public TextView nameText;
        public ImageView checkMark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleChoiceViewHolder holder;
        if(convertView == null) {
            holder = new SingleChoiceViewHolder();
            convertView = inflater.inflate(R.layout.single_choice_item, null, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (SingleChoiceViewHolder)convertView.getTag();
        }

        holder.nameText.setText(choices.get(position).text);

        // Every row whose type equals selectedValue is highlighted, and the last such row drawn
        // becomes selectedPosition and selectedHolder.
        if (choices.get(position).type == selectedValue) {
            holder.container.setBackgroundColor(selectedBgColor);
            holder.checkMark.setVisibility(View.VISIBLE);
            selectedPosition = position;
            selectedHolder = holder;
        } else {
            holder.container.setBackgroundColor(normalBgColor);
            holder.checkMark.setVisibility(View.GONE);
        }

        // The container's tag carries the holder, so SingleChoiceItemClick can restyle this row
        // from the clicked view.
        holder.container.setTag(holder);
        holder.container.setOnClickListener(new SingleChoiceItemClick(this,position));
        return convertView;
    }



    /**
     * Does not call notifyDataSetChanged, so the new list and selection appear only on the next
     * getView pass.
     */
    public void setItemsAndSelection(List<MultipleChoiceActivity.ChoiceItem> list, int selectedValue) {
        this.choices = list;
        this.selectedValue = selectedValue;
    }

    /**
     * Always set together with selectedPosition, so it is non-null whenever selectedPosition is
     * not -1.
     */
    SingleChoiceViewHolder selectedHolder;
}
