package com.fc.zk.ui.main.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AppInfo;
import com.fc.zk.xiaomi2.R;

import java.util.Calendar;

/**
 * Form row that shows title as the label and a value derived from AppInfo.content, falling back to
 * hint.
 */
public class ViewFormItem extends RelativeLayout {
    private TextView label, content, payUnit;
    private ImageView arrow;

    AppInfo formItem;
    int position;

    Context context;

    public ViewFormItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_item, this);
        initViews();
    }

    private void bindContent() {
        if (formItem.editType == 1) {
            content.setText(formItem.content);
        } else {
            if (formItem.pickerType == 1){
                // pickerType 1 treats content as a birth year and shows the age counted from the
                // current year, e.g. "1990" shows "28" in 2018. A non-numeric content throws
                // NumberFormatException.
                content.setText((Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(formItem.content)) + "");
            } else if (formItem.pickerType == 8){
                // pickerType 8 expects "a@b@c". If the second part is "其他" only the first part is
                // shown; if the third is, the first two are shown. Fewer than three parts throw,
                // unless the second part is "其他".
                String[] contents = formItem.content.split("@");
                if (contents[1].equals("其他"))
                    content.setText(contents[0]);
                else if (contents[2].equals("其他"))
                    content.setText(contents[0] + " " + contents[1]);
                else
                    content.setText(contents[0] + " " + contents[1] + " " + contents[2]);
            } else {
                content.setText(formItem.content);
            }
        }
    }

    public void setData(int position, AppInfo formItem) {
        this.position = position;
        this.formItem = formItem;
        label.setText(formItem.title);
        // An empty content shows hint instead of the derived value.
        if (TextUtils.isEmpty(formItem.content))
            content.setText(formItem.hint);
        else
            bindContent();
    }

    private void initViews() {
        findViewById(R.id.item).setOnClickListener(new FormItemClick(this));
        label = (TextView) findViewById(R.id.label);
        content = (TextView) findViewById(R.id.content);
        payUnit = (TextView) findViewById(R.id.payUnit);
        payUnit.setVisibility(GONE);
        arrow = (ImageView) findViewById(R.id.arrow);
    }

    public void showPayUnit() {
        arrow.setVisibility(GONE);
        payUnit.setVisibility(VISIBLE);
    }


    public void refresh() {
        // Requires setData to have run first. Unlike setData, this skips the empty-content
        // fallback.
        bindContent();
    }



}
