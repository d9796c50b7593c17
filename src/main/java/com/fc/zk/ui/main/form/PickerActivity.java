/*
 * Shows one wheel whose entries depend on the type extra (years, gender, identity or job types)
 * and returns the chosen string. readIntentExtras fills title, content and type, and bindViews
 * then builds and styles the wheel. setupAndLoad fills datas, works out selectedIndex from the
 * incoming content, hands the list to the wheel and posts a PickerSelectTask. The save action
 * reads the wheel's current position back out of the same datas list, so the list and the wheel's
 * data must stay in step.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DensityUtil;
import app.legal.ActivityNavigator;
import app.model.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮
 */
public class PickerActivity extends BaseActivity {
    private ViewTitle titleView;
    private FrameLayout container;

    private String title, hint, content;
    private int type;

    private Handler handler;

    String TAG = "PickerActivity";
    @Override
    protected void setupAndLoad() {
        handler = new Handler();

        datas = new ArrayList<>();

        // Years run from 1960 to 2018 inclusive, 59 entries, so index = year - 1960: empty content
        // gives 40, which is 2000, and "1990" gives 30. Non-numeric content throws
        // NumberFormatException.
        if (type == 1 || type == 5) {
            for (int i=1960; i<=2018; i++) {
                datas.add(i + "");
            }
            if (TextUtils.isEmpty(content)) {
                selectedIndex = 40;
            } else {
                selectedIndex = Integer.valueOf(content) - 1960;
            }
        } else if (type == 2) {
            datas.add("男");
            datas.add("女");
            if (TextUtils.isEmpty(content)) {
                selectedIndex = 0;
            } else {
                // Any content other than "男" selects the second entry.
                if (content.equals("男"))
                    selectedIndex = 0;
                else
                    selectedIndex = 1;
            }
        } else if (type == 3) {
            datas.add("学生");
            datas.add("社会人员");
            if (TextUtils.isEmpty(content)) {
                selectedIndex = 0;
            } else {
                if (content.equals("学生"))
                    selectedIndex = 0;
                else
                    selectedIndex = 1;
            }
        } else if (type == 4) {
            // "不限" always sits at index 0, ahead of the SessionHolder.jobTypes entries, and empty
            // content selects it.
            datas.add("不限");
            datas.addAll(SessionHolder.jobTypes);
            if (TextUtils.isEmpty(content)) {
                selectedIndex = 0;
            } else {
                // If nothing matches, selectedIndex keeps its earlier value, 0 from its
                // initializer; if a value appears twice, the last match wins.
                for (int i=0; i<datas.size(); i++) {
                    if (datas.get(i).equals(content))
                        selectedIndex = i;
                }
            }
        }

        // wheelPicker is created in bindViews, so this must run after bindViews.
        wheelPicker.setData(datas);
        // The task gets this activity and runs on this handler's thread 100 ms later, after the
        // wheel already has its data.
        handler.postDelayed(new PickerSelectTask(this), 100);
    }


    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picker);

        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        // title comes from readIntentExtras, so that must run first.
        titleView.setTitle(this, title);
        titleView.setRightText("保存");

        container = (FrameLayout) findViewById(R.id.container);

        wheelPicker = new WheelPicker(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, DensityUtil.dpToPx(12.0F), 0, 0);
        container.addView(wheelPicker, params);

        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setSelectedItemTextColor(getResources().getColor(R.color.color_464664));
        wheelPicker.setCurtain(true);
        // Color.parseColor reads this as ARGB, a translucent black.
        wheelPicker.setCurtainColor(Color.parseColor("#78000000"));
        wheelPicker.setAtmospheric(true);

        wheelPicker.setOnItemSelectedListener(new PickerWheelListener(this));
    }

    WheelPicker wheelPicker;
    /**
     * Index into datas of the entry that matches the incoming content; set in setupAndLoad.
     */
    int selectedIndex = 0;
    List<String> datas;


    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        hint = getIntent().getStringExtra("hint");
        content = getIntent().getStringExtra("content");
        // When the extra is missing, type is 0, no branch in setupAndLoad matches, and the wheel gets
        // an empty list.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }


    @Override
    public void onTitleAction() {
        // datas is the same list given to the wheel, so the wheel position maps straight to the
        // string returned as "content".
        setResult(RESULT_OK, new Intent().putExtra("content", datas.get(wheelPicker.getCurrentItemPosition())));
        closeScreen();
    }


}
