/*
 * Starts the gallery picker for an image. The result arrives in the calling activity's
 * onActivityResult under REQUEST_CODE.
 */
package com.brasarel.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * description:从相册选取图片，结果回到activity的onActivityResult
 */
public class PhotoPicker {

    /** The request code of the pick, which FormActivity.onActivityResult checks. */
    public static final int REQUEST_CODE = 10000;

    public static void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The caller must check REQUEST_CODE in onActivityResult, then can pass the result intent
        // to ImageUtil.getPathFromIntent.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
