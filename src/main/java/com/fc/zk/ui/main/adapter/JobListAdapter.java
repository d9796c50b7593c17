/*
 * Supplies the rows of JobListActivity's job list from an in-memory list of JobListItem that grows
 * through updateItems and is emptied by clear. getView inflates view_job_item once per recycled
 * row, caches its child views in a holder stored as the view's tag, then fills title, company,
 * salary, up to four tags, publish time and a rounded, coloured job-type badge. Each bind attaches
 * a fresh JobItemClickListener, so a reused row always opens the item it currently shows. The
 * total and page counters are only stored for the caller through the setters and zeroed by clear.
 */
package com.fc.zk.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter {
    /**
     * Package-private so JobItemClickListener can start the detail screen from this activity.
     */
    JobListActivity activity;

    /**
     * Never read inside the adapter; kept for the caller's paging, for example to decide whether
     * another page exists.
     */
    private int total;
    private int page;
    private List<JobListItem> items = new ArrayList<>();

    private class JobListViewHolder {
        View viewSpace;
        RelativeLayout container;
        TextView jobType;
        TextView title;
        TextView companyName;
        TextView salary;
        TextView unit;
        TextView publishTime;
        TextView[] tags = new TextView[4];
    }

    public JobListAdapter(JobListActivity activity) {
        this.activity = activity;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty; otherwise an out-of-range position is
        // passed straight to List.get.
        Object obj = null;
        if (items != null && items.size() > 0) {
            obj = items.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JobListViewHolder holder;
        // A null convertView means a brand-new row: child lookups happen once here and are reused
        // through the tag on later binds.
        if (convertView == null) {
            holder = new JobListViewHolder();
            convertView = View.inflate(activity, R.layout.view_job_item, null);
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
            holder = (JobListViewHolder) convertView.getTag();
        }

        // Only the first row shows the top spacer; the else branch is needed because a recycled
        // view may have been the first row before.
        if (position == 0) {
            holder.viewSpace.setVisibility(View.VISIBLE);
        } else {
            holder.viewSpace.setVisibility(View.GONE);
        }

        JobListItem item = items.get(position);
        holder.title.setText(item.JzName);
        holder.companyName.setText(item.JzCompany);
        holder.salary.setText(item.JzPrice);
        holder.unit.setText("元/" + item.JzPriceType);

        // 标签更新
        int size = item.Label != null ? item.Label.length : 0;
        // Shows at most four labels: for 2 labels, tags 0 and 1 are shown and tags 2 and 3 are
        // hidden, and any labels past the fourth are dropped.
        for (int i = 0; i < 4; ++i) {
            if (i < size) {
                holder.tags[i].setVisibility(View.VISIBLE);
                holder.tags[i].setText(item.Label[i]);
            } else {
                holder.tags[i].setVisibility(View.GONE);
            }
        }

        // 职位更新时间
        holder.publishTime.setText(item.JzDate);

        // 颜色设置
        holder.jobType.setBackgroundDrawable(DrawableUtil.createRoundDrawable(12.0F, item.JzTypeColor));

        // 文字设置
        size = item.JzTypeSub.length();
        // Badge text is split into two lines of at most two characters: a 2-char type stays as is,
        // a 3-char "ABC" becomes "AB\nC", a 4-char one "AB\nCD", and a 6-char one keeps only its
        // first four characters, as "AB\nCD".
        if (size < 3) {
            holder.jobType.setText(item.JzTypeSub);
        } else if (size > 4) {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, 4));
        } else {
            holder.jobType.setText(item.JzTypeSub.substring(0, 2) + "\n" + item.JzTypeSub.substring(2, size));
        }

        // A new listener per bind replaces the one from the row's previous item.
        holder.container.setOnClickListener(new JobItemClickListener(this, item));
        return convertView;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Appends when both lists exist, which is how later pages are added. A null argument clears
     * the current list and leaves the field null, so getCount returns 0; a later non-null call
     * then adopts the caller's list object itself as the backing list.
     */
    public void updateItems(List<JobListItem> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        } else {
            if (this.items != null) {
                this.items.clear();
            }
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the same list object but empties it, and resets the paging counters, so the next
     * updateItems call appends to an empty list.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        this.total = 0;
        this.page = 0;
        notifyDataSetChanged();
    }
}
