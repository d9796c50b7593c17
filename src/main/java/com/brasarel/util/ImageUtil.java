/*
 * Decodes image files, writes bitmaps into the app's files dir, and copies a picked image into the
 * cache dir. Writers report failure with an empty path rather than an exception, and they always
 * close their streams through IoUtil.
 */
package com.brasarel.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasarel.base.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * description:图片文件读写
 */
public class ImageUtil {

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap into the app's files dir under the given name.
     *
     * @return the saved file's path, or "" when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String name, boolean recycle, Bitmap.CompressFormat format) {
        // Saving under a name that already exists overwrites the old file.
        File file = new File(ContextHolder.getContext().getFilesDir(), name);
        OutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting; lossless formats such as PNG ignore it. saved
            // stays false if compress reports failure or throws.
            saved = bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(out);
            // Recycling happens in finally, so with recycle set the bitmap is unusable afterwards
            // even when the write failed.
            if (recycle) bitmap.recycle();
        }
        // The path is returned only when compress succeeded.
        return saved ? file.getAbsolutePath() : "";
    }

    /**
     * Copies the picture that a picker returned (its content or file uri) into the cache dir and
     * gives that copy's path, or "" when it can not be read.
     */
    public static String getPathFromIntent(Context context, Intent data) {
        if (data == null || data.getData() == null) return "";
        // The file name is fixed, so each pick overwrites the copy from the previous pick.
        File file = new File(context.getCacheDir(), "picked_image");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(data.getData());
            // Opening the FileOutputStream empties any earlier copy before the new bytes go in.
            out = new FileOutputStream(file);
            IoUtil.copy(in, out);
            // The finally block still closes both streams after this return value is computed.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtil.close(in);
            IoUtil.close(out);
        }
    }
}
