/*
 * Base class with empty handlers, so callers override only the dialog events they need.
 */
package com.fc.zk.view;

public class DialogCallback {
    /**
     * 返回键点击事件
     */
    public void onCancel() {
    }

    /**
     * 单一按钮点击事件
     */
    public void onSingleClick() {
    }

    /**
     * 左边按钮点击事件
     */
    public void onLeftClick() {
    }

    /**
     * 右边按钮点击事件
     */
    public void onRightClick() {
    }
}
