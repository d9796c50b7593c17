package com.brasarel.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.brasarel.base.Constants;

/**
 * description:从相册选取图片，结果回到activity的onActivityResult
 */
public class PhotoPicker {

    /**
     * The request code is Constants.timeout, the code FormActivity.onActivityResult checks.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, Constants.timeout);
    }
}
