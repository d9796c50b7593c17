/*
 * Reads a local image file into a Bitmap by passing the path to ImageUtil.decodeFile.
 */
package com.brasarel.util;

import android.graphics.Bitmap;

/**
 * description:本地图片读取
 */
public class BitmapUtil {

    /**
     * The bitmap stored at the given file path, or null when it can not be read.
     */
    public static Bitmap load(String path) {
        return ImageUtil.decodeFile(path);
    }
}
