/*
 * Supplies the rows of MyJobListActivity's list from an in-memory list of JobListItem that grows
 * through updateJobs. getView reuses rows through a cached view holder and fills the title,
 * company, up to four tags and a rounded job-type badge, with a fixed purple fallback when the
 * item has no colour. Unlike JobListAdapter, it shows no salary or date and attaches no click
 * listener.
 */
package com.fc.zk.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.mine.MyJobListActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class MyJobListAdapter extends BaseAdapter {
    private MyJobListActivity activity;
    /**
     * Starts as an empty list; it becomes null only when updateJobs receives null.
     */
    private List<JobListItem> jobs = new ArrayList<>();

    public MyJobListAdapter(MyJobListActivity activity) {
        this.activity = activity;
    }

    private class MyJobViewHolder {
        View viewSpace;
        RelativeLayout container;
        TextView jobType;
        TextView title;
        TextView companyName;
        TextView[] tags = new TextView[4];
    }

    /**
     * Appends when both lists exist, which supports adding further pages. A null argument clears
     * and nulls the list; a later non-null list is then adopted as the backing list itself.
     */
    public void updateJobs(List<JobListItem> jobs) {
        if (this.jobs != null && jobs != null) {
            this.jobs.addAll(jobs);
        } else {
            if (this.jobs != null) {
                this.jobs.clear();
            }
            this.jobs = jobs;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs != null ? jobs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Returns null only for a null or empty list; other positions go straight to List.get.
        if (jobs != null && jobs.size() > 0) {
            obj = jobs.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyJobViewHolder holder;
        if (convertView == null) {
            holder = new MyJobViewHolder();
            convertView = View.inflate(activity, R.layout.view_myjob_item, null);
            holder.viewSpace = convertView.findViewById(R.id.viewSpace);
            holder.jobType = (TextView) convertView.findViewById(R.id.jobType);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);

            holder.tags[0] = (TextView) convertView.findViewById(R.id.tag_1);
            holder.tags[1] = (TextView) convertView.findViewById(R.id.tag_2);
            holder.tags[2] = (TextView) convertView.findViewById(R.id.tag_3);
            holder.tags[3] = (TextView) convertView.findViewById(R.id.tag_4);

            convertView.setTag(holder);
        } else {
            holder = (MyJobViewHolder) convertView.getTag();
        }

        // Only the first row shows the top spacer; hiding it on other rows is needed because views
        // are recycled.
        if (position == 0) {
            holder.viewSpace.setVisibility(View.VISIBLE);
        } else {
            holder.viewSpace.setVisibility(View.GONE);
        }

        JobListItem item = jobs.get(position);
        holder.title.setText(item.JzName);
        holder.companyName.setText(item.JzCompany);

        // 标签更新
        int size = item.Label != null ? item.Label.length : 0;
        // At most four labels are shown: with 3 labels, tags 0 to 2 are visible and tag 3 is
        // hidden, and labels past the fourth are ignored.
        for (int i = 0; i < 4; ++i) {
            if (i < size) {
                holder.tags[i].setVisibility(View.VISIBLE);
                holder.tags[i].setText(item.Label[i]);
            } else {
                holder.tags[i].setVisibility(View.GONE);
            }
        }

        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to the fixed
        // colour.
        if (TextUtils.isEmpty(item.JzTypeColor)) {
            // 颜色设置(默认紫色)
            holder.jobType.setBackgroundDrawable(DrawableUtil.createRoundDrawable(12.0F, "#7955d4"));
        } else {
            // 颜色设置
            holder.jobType.setBackgroundDrawable(DrawableUtil.createRoundDrawable(12.0F, item.JzTypeColor));
        }


        // 文字设置
        size = item.JzTypeSub.length();
        // Badge text is split into two lines of at most two characters: "AB" stays, "ABC" becomes
        // "AB\nC", "ABCD" becomes "AB\nCD", and "ABCDE" is cut to "AB\nCD".
        if (size < 3) {
            holder.jobType.setText(item.JzTypeSub);
        } else if (size > 4) {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, 4));
        } else {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, size));
        }

        return convertView;
    }


}
