/*
 * Static front for the ImageLoader singleton: init passes a LoaderConfig to it, and displayImage
 * refuses to run before that init and then forwards the request unchanged.
 */
package com.brasarel.image;

import android.view.View;

import com.brasarel.image.listener.ImageLoadListener;
import com.brasarel.image.loader.ImageLoader;
import com.brasarel.image.loader.LoaderConfig;

public class ImageLoaderApi {

    public static void init(LoaderConfig config) {
        ImageLoader.getInstance().init(config);
    }

    private static void checkInit() {
        // isInit turns true once a config is stored, and later init calls do not replace it.
        if (!ImageLoader.getInstance().isInit()) {
            throw new IllegalStateException("please init AppLoader first");
        }
    }

    public static void displayImage(String imageUri, View imageView, ImageLoadListener listener) {
        checkInit();
        ImageLoader.getInstance().displayImage(imageUri, imageView, listener);
    }
}
