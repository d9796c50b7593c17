/*
 * Edits one text value for the screen that launched it. Position, title, hint and current text
 * come from the launching intent, and the text is shown in an EditText. On the title action the
 * input is trimmed; empty input shows the hint as a toast, and anything else is posted as event
 * 1001 with the position before the screen finishes.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.callback.EventBus;
import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.widget.ToastUtil;

public class AlterActivity extends BaseActivity {

    private int position;
    private String title, hint, content;

    private ViewTitle titleView;
    private EditText editText;

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onTitleAction() {
        // Trimmed first, so whitespace-only input counts as empty and is refused.
        String result = editText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.getInstance().show(hint, Toast.LENGTH_SHORT);
            return;
        }
        ToastUtil.getInstance().show("保存成功", Toast.LENGTH_SHORT);
        // 1001: edited value of the form field at this position
        EventBus.getInstance().post(1001, position, 0, result);
        ActivityNavigator.finish(this);
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alter);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        editText = (EditText) findViewById(R.id.edit);

        // Relies on title having already been read by readIntentExtras.
        titleView.setTitle(this, title);
        titleView.setRightText("保存");
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to 0 and is sent back unchanged in event 1001, so the receiver knows which
        // field the text belongs to.
        position = intent.getIntExtra("position", 0);
        title = intent.getStringExtra("title");
        hint = intent.getStringExtra("hint");
        content = intent.getStringExtra("content");
    }

    @Override
    protected void setupAndLoad() {
        editText.setText(content);
        editText.setHint(hint);
        editText.requestFocus();
    }
}
