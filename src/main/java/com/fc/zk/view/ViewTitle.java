/*
 * Title bar inflated from its own layout, with a back button, a title and a right-hand text action
 * that starts hidden. One TitleClickListener handles both clicks and calls closeScreen or
 * onTitleAction on the BaseActivity passed to setTitle. Until setTitle runs, both clicks do
 * nothing.
 */
package com.fc.zk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.xiaomi2.R;

public class ViewTitle extends RelativeLayout {
    private TextView titleText;
    private TextView rightText;
    private LinearLayout backButton;
    private TitleClickListener clickListener;
    private BaseActivity activity;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_title, this);
        initViews();
    }

    private void initViews() {
        this.clickListener = new TitleClickListener();
        this.backButton = ((LinearLayout) findViewById(R.id.back));
        this.titleText = ((TextView) findViewById(R.id.title));
        this.rightText = ((TextView) findViewById(R.id.right));
        // The right text stays hidden until setRightText is called.
        this.rightText.setVisibility(GONE);
        this.backButton.setOnClickListener(this.clickListener);
        this.rightText.setOnClickListener(this.clickListener);
    }

    public void setRightText(String text) {
        this.rightText.setVisibility(VISIBLE);
        this.rightText.setText(text);
    }

    public void setTitle(BaseActivity activity, String title) {
        this.activity = activity;
        if (TextUtils.isEmpty(title)) {
            // A null title shows as empty text.
            title = "";
        }
        this.titleText.setText(title);
    }

    /**
     * An inner class, so it reaches the enclosing view's activity through ViewTitle.this.
     */
    class TitleClickListener
            implements View.OnClickListener {
        TitleClickListener() {
        }

        public void onClick(View view) {
            // Clicks from ids other than back and right return without action.
            switch (view.getId()) {
                default:
                    return;
                case R.id.back:
                    if (ViewTitle.this.activity != null) {
                        ViewTitle.this.activity.closeScreen();
                    }
                    break;
                case R.id.right:
                    if (ViewTitle.this.activity != null) {
                        ViewTitle.this.activity.onTitleAction();
                    }
                    break;
            }
        }
    }
}
