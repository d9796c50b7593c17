/*
 * Decides whether the notice screen should appear. It never appears when the app runs under one
 * fixed package name. Otherwise it appears only when the session's ShowZKData is loaded and its
 * IsNotice equals 1.
 */
package com.fc.zk.ui.main.mine;

import com.fc.zk.model.ShowZKData;
import com.brasarel.base.ContextHolder;

import app.model.SessionHolder;

/**
 * 公告显示辅助类。
 */

public class NoticeChecker {
    /** 指示是否需要显示公告界面。 */
    public static boolean shouldShowNotice() {
        // 指定包名下不显示公告
        if (ContextHolder.getContext().getPackageName().equals("com.example.jobsapp")) {
            return false;
        }

        ShowZKData showZKData = SessionHolder.showZkData;
        return showZKData != null && showZKData.IsNotice == 1;
    }
}
