/*
 * Form row view for long text. Its constructor inflates the layout into the view itself and
 * attaches a LargeTextClick, which reads position, formItem and context from this view to open the
 * editor. setData must run before any click or refresh, because both read formItem. refresh later
 * redraws only the content after the item has changed.
 */
package com.fc.zk.ui.main.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AppInfo;

import com.fc.zk.xiaomi2.R;

public class ViewFormItemLargeText  extends RelativeLayout {

    private TextView label;
    private TextView contentView;

    /**
     * Read by LargeTextClick; null until setData runs.
     */
    AppInfo formItem;
    int position;
    Context context;
    public ViewFormItemLargeText(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_item_large_txt, this);
        initViews();
    }


    public void setData(int position, AppInfo data) {
        this.position = position;
        this.formItem = data;

        label.setText(data.title);
        // A null or empty content shows hint in its place.
        if (TextUtils.isEmpty(data.content)) {
            contentView.setText(data.hint);
        } else {
            contentView.setText(data.content);
        }
    }

    private void initViews() {
        setOnClickListener(new LargeTextClick(this));
        label = (TextView) findViewById(R.id.label);
        contentView = (TextView) findViewById(R.id.content);
    }

    /**
     * Needs setData to have run first. Shows content as it is, without the hint fallback that
     * setData uses.
     */
    public void refresh() {
        contentView.setText(formItem.content);
    }
}
