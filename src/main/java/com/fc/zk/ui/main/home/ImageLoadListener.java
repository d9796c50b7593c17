/*
 * Receives the result of an asynchronous image load and puts a successful bitmap into the detail
 * screen's cover image. A failed load leaves the cover unchanged.
 */
package com.fc.zk.ui.main.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** 图片加载结果回调。 */
class ImageLoadListener implements com.brasarel.image.listener.ImageLoadListener {
    final NewsDetailActivity activity;

    ImageLoadListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(String uri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // CENTER_CROP is applied only once a real bitmap arrives, so whatever the cover showed
            // before keeps its earlier scale type.
            activity.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(String uri, View view, String cause) {

    }
}
