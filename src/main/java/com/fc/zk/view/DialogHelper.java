/*
 * Builds and controls one CustomDialog at a time for an activity. showDialog picks a one- or
 * two-button layout, creates the dialog and wires its buttons to a ButtonClickListener that
 * forwards clicks to the given DialogCallback. The text and flag setters then change that dialog
 * and do nothing until one exists. show passes the same callback to the dialog for the back key
 * and displays it unless the activity is finishing. Each showDialog call replaces the previous
 * dialog and callback.
 */
package com.fc.zk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;

public class DialogHelper {
    private Activity activity;
    private CustomDialog dialog;
    private DialogCallback callback;
    private ButtonClickListener clickListener;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Counts other than 1 and 2 fall through, so no button gets a listener.
     */
    private void setupButtons(int buttonCount) {
        switch (buttonCount) {
            case 1:
                bindButtons(1);
                break;

            case 2:
                bindButtons(2);
                break;
        }
    }

    /**
     * Looks the buttons up in the dialog's content, so it must run after the dialog is created
     * with the matching layout; the ids must exist in that layout.
     */
    private void bindButtons(int buttonCount) {
        switch (buttonCount) {
            case 1:
                TextView singleButton = (TextView) this.dialog.findViewById(R.id.dialog_btn);
                singleButton.setOnClickListener(clickListener);
                break;

            case 2:
                TextView leftButton = (TextView) this.dialog.findViewById(R.id.dialog_btn_left);
                TextView rightButton = (TextView) this.dialog.findViewById(R.id.dialog_btn_right);
                leftButton.setOnClickListener(clickListener);
                rightButton.setOnClickListener(clickListener);
                break;
        }
    }


    /**
     * Call this before the setters and show. Only 1 or 2 gives a layout and bound buttons; any
     * other count gives layout id 0 and no listeners.
     */
    public void showDialog(int buttonCount, DialogCallback callback) {
        this.callback = callback;
        int layoutId = getLayoutForButtons(buttonCount);
        this.clickListener = new ButtonClickListener(this.activity.getApplicationContext(), callback);
        this.dialog = new CustomDialog(this.activity, R.style.dialogStyle, layoutId);
        this.dialog.setCanceledOnTouchOutside(false);//点击弹窗外屏幕不消失
        setupButtons(buttonCount);
    }

    public void setRightButtonText(String text) {
        if (this.dialog != null) {
            ((TextView) this.dialog.findViewById(R.id.dialog_btn_right)).setText(text);
        }
    }

    public void setTitleText(String title) {
        if (this.dialog != null) {
            TextView textItem = (TextView) this.dialog.findViewById(R.id.dialog_title);

            // A null or empty title hides the title view instead of leaving a blank line; the
            // content text below works the same way.
            if (TextUtils.isEmpty(title)) {
                textItem.setVisibility(View.GONE);
            } else {
                textItem.setVisibility(View.VISIBLE);
                textItem.setText(title);
            }
        }
    }

    public void setOutsideTouchCancelable(boolean canceled) {
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(canceled);//设置点击屏幕外是否取消dialog
        }
    }

    /**
     * Returns false before showDialog has run.
     */
    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        } else {
            return false;
        }
    }

    public void setCancelable(boolean canceled) {
        if (this.dialog != null) {
            this.dialog.setCancelable(canceled);//设置exit键是否取消dialog
        }
    }

    public void setContentText(String message) {
        if (this.dialog != null) {
            TextView textItem = (TextView) this.dialog.findViewById(R.id.dialog_content);

            if (TextUtils.isEmpty(message)) {
                textItem.setVisibility(View.GONE);
            } else {
                textItem.setVisibility(View.VISIBLE);
                textItem.setText(message);
            }
        }
    }

    public void show() {
        // The callback is handed over here so that the back key in CustomDialog reaches it.
        if (this.dialog != null && !this.activity.isFinishing()) {
            this.dialog.setCallback(this.callback);
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            // cancel runs any cancel listener registered on the dialog before dismissing it.
            this.dialog.cancel();
        }
    }

    public void setLeftButtonText(String text) {
        if (this.dialog != null) {
            ((TextView) this.dialog.findViewById(R.id.dialog_btn_left)).setText(text);
        }
    }

    public void setSingleButtonText(String text) {
        if (this.dialog != null) {
            ((TextView) dialog.findViewById(R.id.dialog_btn)).setText(text);
        }
    }

    /**
     * 1 maps to the one-button layout and 2 to the two-button layout; anything else returns 0.
     */
    private int getLayoutForButtons(int buttons) {
        int layout;
        if (buttons == 1) {
            layout = R.layout.dialog_btn_one;
        } else {
            if (buttons == 2) {
                layout = R.layout.dialog_btn_two;
            } else {
                layout = 0;
            }
        }
        return layout;
    }

}
