/*
 * Hides the main screen's banner layout on any click, using GONE so the banner also stops taking
 * layout space.
 */
package com.fc.zk.ui.main;

import android.view.View;

/**
 * 点击弹窗后隐藏弹窗
 */
class HideOnClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bannerLayout.setVisibility(View.GONE);
    }
}
