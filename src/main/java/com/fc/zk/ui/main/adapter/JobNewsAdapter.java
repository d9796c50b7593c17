/*
 * Supplies the rows of JobNewsActivity's news list from an in-memory list of JobNewsItem that
 * grows through updateItems and is emptied by clear. getView reuses rows through a cached view
 * holder, sets the date and title text, attaches a NewsItemClickListener for the bound item, and
 * starts an asynchronous image load whose ImageLoadCallback places the bitmap once it arrives. The
 * total and page counters are only stored for the caller.
 */
package com.fc.zk.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.zk.model.JobNewsItem;
import com.fc.zk.ui.main.home.JobNewsActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.image.ImageLoaderApi;

import java.util.ArrayList;
import java.util.List;

public class JobNewsAdapter extends BaseAdapter {
    /**
     * Package-private so NewsItemClickListener can start the detail screen from it.
     */
    JobNewsActivity activity;

    private int total;
    private int page;
    private List<JobNewsItem> items = new ArrayList<JobNewsItem>();

    private class JobNewsViewHolder {
        LinearLayout clickLayout;
        ImageView image;
        TextView date;
        TextView desc;
    }

    public JobNewsAdapter(JobNewsActivity activity) {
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
        Object obj = null;
        // Returns null only for a null or empty list; other positions go straight to List.get.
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
        final JobNewsViewHolder holder;
        if (convertView == null) {
            holder = new JobNewsViewHolder();
            convertView = View.inflate(activity, R.layout.view_news_item, null);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.clickLL);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);

            convertView.setTag(holder);
        } else {
            holder = (JobNewsViewHolder) convertView.getTag();
        }

        JobNewsItem item = items.get(position);
        holder.date.setText(item.NewsTime);
        holder.desc.setText(item.NewsName);
        // A fresh listener per bind, so a recycled row opens the news item it now shows.
        holder.clickLayout.setOnClickListener(new NewsItemClickListener(this, item));

        // 避免图片复用
        holder.image.setImageResource(-1);
        // The reset above runs first, because the load finishes later through ImageLoadCallback.
        loadImage(item.NewsPic, holder.image);

        return convertView;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Appends when both lists exist. A null argument clears and nulls the list, after which a
     * non-null call adopts the caller's list object directly.
     */
    public void updateItems(List<JobNewsItem> items) {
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

    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        this.total = 0;
        this.page = 0;
        notifyDataSetChanged();
    }

    /**
     * Each call creates a new callback bound to this exact ImageView, and the callback sets the
     * bitmap only if one is delivered.
     */
    private void loadImage(String url, ImageView imageView) {
        ImageLoaderApi.displayImage(url, imageView, new ImageLoadCallback(this, imageView));
    }
}
