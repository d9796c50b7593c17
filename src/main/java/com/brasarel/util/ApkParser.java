/*
 * Looks up where an installed package's APK lives, through the package manager of the context kept
 * in ContextHolder. parse never throws: any failure, such as an unknown package, gives an instance
 * whose path is empty.
 */
package com.brasarel.util;

import com.brasarel.base.ContextHolder;

/**
 * description:已安装应用的APK信息
 */
public class ApkParser {

    /**
     * Path of the installed APK, or "" when the package is not installed.
     */
    public final String path;

    private ApkParser(String path) {
        this.path = path;
    }

    public static ApkParser parse(String packageName) {
        try {
            return new ApkParser(ContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(packageName, 0).sourceDir);
        } catch (Exception e) {
            // An empty path is how callers tell that the package is not installed.
            return new ApkParser("");
        }
    }
}
