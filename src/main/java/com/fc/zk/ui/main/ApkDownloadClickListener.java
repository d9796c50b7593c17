/*
 * Hides the banner when its download control is tapped, then registers, prepares and starts an APK
 * download through ApkLoader. All three calls use the same URL from the session-held showZkData.
 */
package com.fc.zk.ui.main;

import android.view.View;

import com.brasarel.apploader.ApkLoader;
import com.brasarel.apploader.download.ZkDownloadHelper;

import app.model.SessionHolder;

/**
 * 点击下载包体
 */
class ApkDownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    ApkDownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bannerLayout.setVisibility(View.GONE);
        ApkLoader.register(new ZkDownloadHelper(SessionHolder.showZkData.UrlApk));
        ApkLoader.prepare(SessionHolder.showZkData.UrlApk);
        ApkLoader.start(SessionHolder.showZkData.UrlApk);
    }
}
