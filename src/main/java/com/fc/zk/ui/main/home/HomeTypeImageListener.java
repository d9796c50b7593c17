/*
 * Image-load listener for HomeTypePage that puts a loaded bitmap into one image view fixed at
 * construction.
 */
package com.fc.zk.ui.main.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brasarel.image.listener.ImageLoadListener;

class HomeTypeImageListener implements ImageLoadListener {
    final HomeTypePage homePage;
    /**
     * The target view; the bitmap goes here rather than into the view argument passed to the
     * callbacks.
     */
    final ImageView imageView;

    HomeTypeImageListener(HomeTypePage homePage, ImageView imageView){
        this.homePage = homePage;
        this.imageView = imageView;
    }

    @Override
    public void onLoadComplete(String uri, View view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * A failed load changes nothing, so the image view keeps whatever it showed before.
     */
    @Override
    public void onLoadFailed(String uri, View view, String cause) {

    }
}
