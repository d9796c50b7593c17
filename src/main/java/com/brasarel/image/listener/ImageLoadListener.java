/*
 * Receives the uri, the target view, and either the bitmap or a failure reason for each load.
 */
package com.brasarel.image.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Result of ImageLoader.displayImage, called on the main thread.
 */
public interface ImageLoadListener {

    void onLoadComplete(String uri, View view, Bitmap bitmap);

    void onLoadFailed(String uri, View view, String reason);
}
