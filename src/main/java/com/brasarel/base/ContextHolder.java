/*
 * Keeps one process-wide Context that setContext stores; getContext throws NullPointerException
 * until a non-null Context has been set.
 */
package com.brasarel.base;

import android.content.Context;

public class ContextHolder {

    private static Context context = null;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("BaseUtil should init first");
        }
        return context;
    }
}
