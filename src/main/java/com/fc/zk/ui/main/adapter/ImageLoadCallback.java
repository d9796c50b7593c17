/*
 * Receives the result of the ImageLoaderApi.displayImage call that JobNewsAdapter.loadImage
 * starts, and applies a non-null bitmap to the ImageView captured at construction, stretched with
 * FIT_XY; failed loads do nothing, leaving the view as getView last reset it.
 */
package com.fc.zk.ui.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brasarel.image.listener.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
    final JobNewsAdapter adapter;
    final ImageView imageView;

    ImageLoadCallback(JobNewsAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(String url, View view, String reason) {

    }
}
