/*
 * Backs the main screen's high-pay job list, binding job items to recycled rows and keeping paging
 * values in page and total. Each bind resets the row container to a default background, then asks
 * the image loader for the item's HighBg image. When a bitmap arrives, HighPayBackgroundListener
 * calls applyRoundedBackground to replace the default with a rounded version. setItems appends,
 * while clearItems empties the list and zeroes the paging fields.
 */
package com.fc.zk.ui.main.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.image.ImageLoaderApi;

import java.util.ArrayList;
import java.util.List;

public class HighPayAdapter extends BaseAdapter {
    MainActivity activity;
    private List<JobListItem> items = new ArrayList<>();
    /**
     * Nothing in this class derives this value: it is set through setPage and reset to 0 by
     * clearItems.
     */
    private int page;
    /**
     * Set through setTotal and independent of getCount, which counts only the loaded items.
     */
    private int total;

    public HighPayAdapter(MainActivity activity) {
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
    public Object getItem(int i) {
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
        HighPayViewHolder holder;
        if (convertView == null) {
            holder = new HighPayViewHolder();
            convertView = View.inflate(activity, R.layout.highpay_item, null);
            holder.viewSpace = convertView.findViewById(R.id.viewSpace);
            holder.viewSpace2 = convertView.findViewById(R.id.viewSpace2);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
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
            holder = (HighPayViewHolder) convertView.getTag();
        }

        // Both spacers show only above the first row. They are hidden on every other row because
        // recycled rows may still carry them.
        if (i == 0) {
            holder.viewSpace.setVisibility(View.VISIBLE);
            holder.viewSpace2.setVisibility(View.VISIBLE);
        } else {
            holder.viewSpace.setVisibility(View.GONE);
            holder.viewSpace2.setVisibility(View.GONE);
        }
        JobListItem item = items.get(i);
        holder.title.setText(item.JzName);
        holder.companyName.setText(item.JzCompany);
        holder.salary.setText(item.JzPrice);
        holder.unit.setText("元/" + item.JzPriceType);


        // Fills up to four tags. A Label of length 5 fills all four and its fifth entry is not
        // shown, while a null Label hides them all.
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
        // Resets the background before the asynchronous load so a recycled container does not keep
        // the previous item's rounded image. The listener leaves this default in place when it
        // gets no bitmap.
        holder.container.setBackgroundResource(R.drawable.highpay_item_bg);
        // Creating a new listener on each bind ties the click to the item currently shown in this
        // row.
        holder.container.setOnClickListener(new HighPayItemClickListener(this,item));

        loadBackground(item.HighBg,holder.container);

        return convertView;
    }

    private class HighPayViewHolder {
        View viewSpace;
        View viewSpace2;
        LinearLayout container;
        TextView title;
        TextView companyName;
        TextView salary;
        TextView unit;
        TextView publishTime;
        TextView[] tags = new TextView[4];
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Appends when both lists are non-null. A null argument clears the list and nulls the field,
     * and a later non-null call then adopts the caller's list object.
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

    /**
     * Empties the list in place, keeping it non-null unlike setItems(null), and zeroes page and
     * total.
     */
    public void clearItems() {
        if (null != items) {
            items.clear();
        }
        page = 0;
        total = 0;
        notifyDataSetChanged();
    }

    /**
     * 加载背景
     */
    private void loadBackground(String uri, LinearLayout layout) {
        // The listener keeps the layout passed here, so the rounded result goes to the container
        // bound in this call.
        ImageLoaderApi.displayImage(uri,layout,new HighPayBackgroundListener(this,layout));
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable built with the activity's resources, turns on
     * anti-aliasing, sets a corner radius of 10 pixels, and uses the result as the layout's
     * background.
     */
    void applyRoundedBackground(LinearLayout layout,Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(),
                bitmap);
        drawable.setAntiAlias(true);
        drawable.setCornerRadius(10);
        layout.setBackgroundDrawable(drawable);
    }
}
