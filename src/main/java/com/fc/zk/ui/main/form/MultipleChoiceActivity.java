/*
 * Shows four fixed part-time job types in a grid and returns the texts of the checked ones to the
 * caller. bindViews inflates the layout and finds the grid and tip views, and setupAndLoad then
 * fills them, so bindViews has to run first. The title's right-side action calls onTitleAction,
 * which sends the result and finishes.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import app.legal.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选界面
 */
public class MultipleChoiceActivity extends BaseActivity {
    private ViewTitle titleView;
    private GridView gridView;

    private TextView tipView;

    private MultipleChoiceAdapter adapter;

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiple_choice);

        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        titleView.setTitle(this, "兼职类型");
        titleView.setRightText("确认修改");

        gridView = (GridView) findViewById(R.id.grid);
        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    protected void setupAndLoad() {
        tipView.setText("请选择爱好");

        adapter = new MultipleChoiceAdapter(this);
        gridView.setAdapter(adapter);

        List<ChoiceItem> items = new ArrayList<>();

        ChoiceItem item = new ChoiceItem();
        item.type = 1;
        item.text = "网上兼职";
        ChoiceItem item2 = new ChoiceItem();
        item2.type = 2;
        item2.text = "家教辅导";
        ChoiceItem item3 = new ChoiceItem();
        item3.type = 3;
        item3.text = "促销导购";
        ChoiceItem item4 = new ChoiceItem();
        item4.type = 4;
        item4.text = "礼仪模特";

        items.add(item);
        items.add(item2);
        items.add(item3);
        items.add(item4);

        // The item list goes in with null as the second argument, and nothing here marks any entry
        // as checked.
        adapter.setSelectedItems(items, null);

    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onTitleAction() {
        ArrayList<String> content = new ArrayList<>();
        // Each checked position indexes the adapter's items, so the result follows the iteration
        // order of checkedPositions; with nothing checked an empty list is still sent.
        for (Integer position : adapter.checkedPositions) {
            content.add(((ChoiceItem) adapter.getItem(position)).text);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("content", content));
        closeScreen();
    }

    /**
     * Also the row model for SingleChoiceActivity, which matches type against its adapter's
     * selected value; here only text reaches the result.
     */
    public static class ChoiceItem {
        public int type;
        public String text;
    }
}
