/*
 * Shows the main screen's banner once its image has loaded. A non-null bitmap is placed into the
 * banner image view before the banner layout is made visible.
 */
package com.fc.zk.ui.main;

import android.graphics.Bitmap;
import android.view.View;

import com.brasarel.image.listener.ImageLoadListener;

/**
 * 弹窗图片加载完成事件
 */
class BannerImageListener implements ImageLoadListener {
    final MainActivity activity;

    BannerImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(String imgUri, View view, Bitmap bitmap) {
        if(bitmap != null){
            activity.bannerImage.setImageBitmap(bitmap);
            activity.bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load does nothing, so the banner keeps whatever visibility it already had.
     */
    @Override
    public void onLoadFailed(String imgUri, View view, String cause) {

    }
}
