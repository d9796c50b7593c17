/*
 * Lists three gender choices with a non-selectable footer and returns the text of the chosen one.
 * setupAndLoad builds the adapter and rows after bindViews has found the list view. onTitleAction
 * runs from the title's right action, looks up the adapter's selected value and finishes.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import app.legal.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选界面
 */
public class SingleChoiceActivity extends BaseActivity {
    private ViewTitle titleView;
    private ListView listView;

    private SingleChoiceAdapter adapter;

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_choice);

        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        titleView.setTitle(this, "修改性别");
        titleView.setRightText("确认修改");

        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void setupAndLoad() {
        adapter = new SingleChoiceAdapter(this);

        View footerView = LayoutInflater.from(this).inflate(R.layout.single_choice_bottom, null, false);
        // Passing false for isSelectable keeps the footer from taking clicks. It is added before
        // setAdapter, which older ListView versions require.
        listView.addFooterView(footerView, null, false);

        TextView footerTextView = (TextView) footerView.findViewById(R.id.tip);
        footerTextView.setText("内容服务器获取");

        listView.setAdapter(adapter);

        List<MultipleChoiceActivity.ChoiceItem> items = new ArrayList<>();

        MultipleChoiceActivity.ChoiceItem item = new MultipleChoiceActivity.ChoiceItem();
        item.type = 1;
        item.text = "男";
        MultipleChoiceActivity.ChoiceItem item2 = new MultipleChoiceActivity.ChoiceItem();
        item2.type = 2;
        item2.text = "女";
        MultipleChoiceActivity.ChoiceItem item3 = new MultipleChoiceActivity.ChoiceItem();
        item3.type = 3;
        item3.text = "不限";
        items.add(item);
        items.add(item2);
        items.add(item3);

        // The selection is passed as 0, which equals none of the item types 1 to 3.
        adapter.setItemsAndSelection(items, 0);
    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onTitleAction() {
        Intent data = new Intent();
        // The match is by type, not by list position. If no item matches, the Intent carries no
        // "content" extra; if several share a type, the last one wins.
        for (MultipleChoiceActivity.ChoiceItem item : adapter.choices) {
            if (item.type == adapter.selectedValue)
                data.putExtra("content", item.text);
        }
        setResult(RESULT_OK, data);
        closeScreen();
    }
}
