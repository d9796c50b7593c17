/*
 * Receives the result of a high-pay row's background image load. Only a non-null bitmap is passed,
 * with the stored layout, to the adapter for rounding; failures are ignored, so the row keeps its
 * default background.
 */
package com.fc.zk.ui.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.brasarel.image.listener.ImageLoadListener;

/**
 * 下载背景后处理
 */
class HighPayBackgroundListener implements ImageLoadListener {
    final HighPayAdapter adapter;
    final LinearLayout layout;

    HighPayBackgroundListener(HighPayAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onLoadComplete(String imgUrl, View view, Bitmap bitmap) {
        if(bitmap != null){
            adapter.applyRoundedBackground(layout,bitmap);
        }
    }

    @Override
    public void onLoadFailed(String imgUrl, View view, String cause) {
    }
}
