/*
 * Shows a loaded bitmap when the target is an ImageView and ignores failures.
 */
package com.brasarel.image.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Used when displayImage gets no listener: shows the bitmap in the view when it is an ImageView.
 */
public class DefaultImageLoadListener implements ImageLoadListener {

    @Override
    public void onLoadComplete(String uri, View view, Bitmap bitmap) {
        // A null bitmap, or a view of another type, leaves the view unchanged.
        if (view instanceof ImageView && bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /**
     * Nothing happens on failure, so the view keeps whatever it showed before.
     */
    @Override
    public void onLoadFailed(String uri, View view, String reason) {
    }
}
