/*
 * Supplies the rows of MessageActivity's message list from an in-memory list of MessageItem that
 * grows through updateMessages. getView reuses rows through a cached view holder and shows each
 * message's title, time and content. Before showing them, it rewrites one fixed phrase in the
 * title and content.
 */
package com.fc.zk.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fc.zk.model.MessageItem;
import com.fc.zk.ui.main.mine.MessageActivity;
import com.fc.zk.xiaomi2.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private MessageActivity activity;

    private List<MessageItem> messages = new ArrayList<MessageItem>();

    public MessageAdapter(MessageActivity activity) {
        this.activity = activity;
    }

    private class MessageViewHolder {
        TextView title;
        TextView date;
        TextView content;
    }

    /**
     * Appends to the current list when both lists exist; a null argument clears and nulls it, so
     * getCount returns 0, and the next non-null call adopts the caller's list object as the
     * backing list.
     */
    public void updateMessages(List<MessageItem> messages) {
        if (this.messages != null && messages != null) {
            this.messages.addAll(messages);
        } else {
            if (this.messages != null) {
                this.messages.clear();
            }
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Returns null only for a null or empty list.
        if (messages != null && messages.size() > 0) {
            obj = messages.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = View.inflate(activity, R.layout.view_msg_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageItem item = messages.get(position);
        // The replaced text is stored back on the MessageItem, so the model objects in the list
        // change too; since the phrase is gone afterwards, rebinding the same item leaves it as
        // is.
        item.Title = item.Title.replace("示例应用", "演示应用");
        item.Content = item.Content.replace("示例应用", "演示应用");

        holder.title.setText(item.Title);
        holder.date.setText(item.Time);
        holder.content.setText(item.Content);

        return convertView;
    }
}
