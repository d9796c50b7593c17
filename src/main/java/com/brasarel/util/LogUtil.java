/*
 * Thin wrappers that log at verbose, debug and info level through android.util.Log.
 */
package com.brasarel.util;

import android.util.Log;

/**
 * description:日志工具
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
