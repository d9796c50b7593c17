/*
 * Shows toasts with the context kept in ContextHolder, so callers need no Activity.
 */
package com.brasarel.widget;

import android.widget.Toast;

import com.brasarel.base.ContextHolder;

/**
 * description:Toast提示
 */
public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    /**
     * duration is passed straight to Toast, typically Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void show(String text, int duration) {
        Toast.makeText(ContextHolder.getContext(), text, duration).show();
    }
}
