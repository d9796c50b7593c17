/*
 * Feeds the applied-jobs list view from an in-memory list of job items. getView inflates a row
 * once, keeps its child views in a holder stored as the row's tag, and rebinds every field on each
 * call because rows are recycled. Each row gets a new click listener bound to its item, which
 * opens the job detail screen. When both lists are non-null, setItems appends instead of
 * replacing, so each later call adds to what is already shown.
 */
package com.fc.zk.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.mine.ApplyListActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends BaseAdapter {
    ApplyListActivity activity;
    /**
     * Starts empty and non-null. setItems(null) makes it null, after which getCount reports 0.
     */
    private List<JobListItem> items = new ArrayList<>();

    public ApplyListAdapter(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null when the list is null or empty.
        if (items != null && items.size() > 0) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ApplyViewHolder holder;
        if (convertView == null) {
            holder = new ApplyViewHolder();
            convertView = View.inflate(activity, R.layout.view_apply_item, null);
            holder.viewSpace = convertView.findViewById(R.id.viewSpace);
            holder.jobType = (TextView) convertView.findViewById(R.id.jobType);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            holder.salary = (TextView) convertView.findViewById(R.id.salary);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.publishTime = (TextView) convertView.findViewById(R.id.publishTime);
            holder.tags[0] = (TextView) convertView.findViewById(R.id.tag_1);
            holder.tags[1] = (TextView) convertView.findViewById(R.id.tag_2);
            holder.tags[2] = (TextView) convertView.findViewById(R.id.tag_3);
            holder.tags[3] = (TextView) convertView.findViewById(R.id.tag_4);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }

        // Only the first row shows the top spacer. Every other row must hide it explicitly,
        // because a recycled view may still be showing it.
        if (i == 0) {
            holder.viewSpace.setVisibility(View.VISIBLE);
        } else {
            holder.viewSpace.setVisibility(View.GONE);
        }
        JobListItem item = items.get(i);
        holder.title.setText(item.JzName);
        holder.companyName.setText(item.JzCompany);
        holder.salary.setText(item.JzPrice);
        holder.unit.setText("元/" + item.JzPriceType);


        // At most four labels are shown. With a Label of length 2, tags 0 and 1 get text and tags
        // 2 and 3 are hidden; labels past the fourth are never shown.
        int tagSize = item.Label != null ? item.Label.length : 0;
        for (int j = 0; j < 4; j++) {
            if (j < tagSize) {
                holder.tags[j].setVisibility(View.VISIBLE);
                holder.tags[j].setText(item.Label[j]);
            } else {
                holder.tags[j].setVisibility(View.GONE);
            }
        }

        holder.publishTime.setText(item.JzDate);

        holder.jobType.setBackgroundDrawable(DrawableUtil.createRoundDrawable(12, item.JzTypeColor));

        // Splits the type text into two lines of at most two characters each. Length 2 or less
        // shows as it is, "ABC" becomes "AB" over "C", "ABCD" becomes "AB" over "CD", and a
        // six-character value keeps only its first four characters.
        int length = item.JzTypeSub.length();
        if (length < 3) {
            holder.jobType.setText(item.JzTypeSub);
        } else if (length > 4) {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, 4));
        } else {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, length));
        }

        holder.container.setOnClickListener(new ApplyItemClickListener(this, item));
        return convertView;
    }

    /**
     * A null argument clears the current list and then stores null. A non-null argument is
     * appended when a list exists; when the field is null, the caller's list object itself is
     * stored.
     */
    public void setItems(List<JobListItem> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        } else {
            if (null != this.items) {
                this.items.clear();
            }
            this.items = items;
        }
        notifyDataSetChanged();
    }

    private class ApplyViewHolder {
        View viewSpace;
        TextView jobType;
        RelativeLayout container;
        TextView title;
        TextView companyName;
        TextView salary;
        TextView unit;
        TextView publishTime;
        TextView[] tags = new TextView[4];
    }
}
