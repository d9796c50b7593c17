/*
 * Stores and reads bitmaps as files in one cache directory, one file per URL, named by
 * FileNameGenerator. save writes into a sibling .tmp file and renames it into place only after
 * compression succeeds, so a failed write never leaves a partial file under the final name.
 * setCacheDir has to be called before the other methods because every path is built from cacheDir;
 * while it is unset, save returns early without writing.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brasarel.codec.FileNameGenerator;
import com.brasarel.util.IoUtil;
import com.brasarel.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * description:磁盘缓存
 */
public class DiskCache {

    private String cacheDir;
    private final String TAG = "LK_DiskCache";

    DiskCache() {
    }

    private boolean ensureDir() {
        // An unset or empty directory makes save skip the write instead of throwing.
        if (TextUtils.isEmpty(cacheDir)) return false;
        File dir = new File(cacheDir);
        return dir.exists() || dir.mkdirs();
    }

    private String toFileName(String url) {
        return FileNameGenerator.generate(url);
    }

    private boolean isPng(String url) {
        // The test is on the upper-cased ending, so "a.png" and "a.PNG" both pick PNG; anything
        // else, including a URL with a query string after ".png", is written as JPEG.
        String type = url.toUpperCase(Locale.getDefault());
        return type.endsWith("PNG");
    }

    //加载图片
    Bitmap getBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = toFileName(url);
            File file = new File(cacheDir, fileName);
            // A missing file gives null, and BitmapFactory also returns null for a file it cannot
            // decode.
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return null;
    }

    //设置缓存路径
    void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public File getFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = toFileName(url);
            return new File(cacheDir, fileName);
        }
        return null;
    }


    //保存图片到本地缓存
    void save(String url, Bitmap bitmap, boolean recycle) {
        String fileName = toFileName(url);
        if (!ensureDir()) return;
        File realFile = new File(cacheDir, fileName);
        // The temporary name is the final absolute path plus ".tmp", so it sits in the same
        // directory as the real file.
        File tempFile = new File(realFile.getAbsolutePath() + ".tmp");
        boolean isSuccess = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempFile), 32 * 1024);
            isSuccess = isPng(url) ?
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos) : //save bitmap to disk file
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(bos);

            // The temp file is deleted when compression failed or the rename failed; a
            // FileNotFoundException leaves isSuccess false and also ends up here.
            if (!isSuccess || (isSuccess && !tempFile.renameTo(realFile))) {
                tempFile.delete();
                LogUtil.log(TAG, "save pic to disk fail [" + url + "]");
            } else {
                LogUtil.log(TAG, "save pic to disk success [" + url + "]");
            }
            // The bitmap is recycled whether or not the write worked, so a caller that passes true
            // must not use it afterwards.
            if (recycle) bitmap.recycle();
        }
    }
}
