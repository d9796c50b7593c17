/*
 * A Runnable for one image request. Under a lock shared per uri, it checks the memory cache, then
 * the disk cache, then downloads. It writes what it found back into the caches and posts a display
 * or failure task to the handler. uri keys the memory cache and the view binding, while loadUri is
 * both what is fetched and the disk cache key.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.brasarel.base.Constants;
import com.brasarel.image.listener.ImageLoadListener;
import com.brasarel.image.target.ViewAware;
import com.brasarel.util.IoUtil;
import com.brasarel.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

/**
 * description:加载图片任务，先查磁盘缓存，再从网络下载，结果通过handler回到主线程显示
 */
class LoadImageTask implements Runnable {

    /**
     * Package-private so that DisplayBitmapTask and DisplayFailTask, which receive this task, can
     * read them.
     */
    final LoadEngine engine;
    final String uri;
    final ViewAware aware;
    final ImageLoadListener listener;
    private final Handler handler;
    private final String loadUri;
    private final ReentrantLock loadLock;

    LoadImageTask(LoadEngine engine, Handler handler, String loadUri, ViewAware aware, String uri,
                  ImageLoadListener listener, ReentrantLock loadLock) {
        this.engine = engine;
        this.handler = handler;
        this.loadUri = loadUri;
        this.aware = aware;
        this.uri = uri;
        this.listener = listener;
        this.loadLock = loadLock;
    }

    String getLoadUri() {
        return loadUri;
    }

    /**
     * True once the view has been bound to another uri, or its binding was dropped by a newer
     * request, so this task's picture must not be shown there.
     */
    boolean isViewReused() {
        // uri is never null here, so when the engine returns null for a dropped binding, equals
        // gives false and the view counts as reused.
        return !uri.equals(engine.getKey(aware));
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // One uri loads once at a time; a task that waited finds the picture in the memory cache.
        loadLock.lock();
        try {
            bitmap = engine.config.memoryCache.getBitmap(uri);
            // A recycled bitmap from the memory cache counts as a miss and is loaded again.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = engine.config.diskCache.getBitmap(loadUri);
                if (bitmap != null) {
                    LogUtil.log("FileLoader", "get image from disk cache [" + uri + "]");
                } else {
                    bitmap = download();
                    if (bitmap != null) {
                        // Only a fresh download is written to disk; a disk hit is not written
                        // back.
                        engine.config.diskCache.save(loadUri, bitmap, false);
                    }
                }
                // Called even when every source failed and bitmap is null.
                engine.config.memoryCache.putBitmap(uri, bitmap);
            }
        } finally {
            loadLock.unlock();
        }
        // Posting comes after unlock, so other tasks for the same uri do not wait on the main
        // thread's queue.
        if (bitmap != null) {
            handler.post(new DisplayBitmapTask(this, bitmap));
        } else {
            handler.post(new DisplayFailTask(this, "load image fail [" + uri + "]"));
        }
    }

    private Bitmap download() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(loadUri).openConnection();
            conn.setConnectTimeout(Constants.timeout);
            conn.setReadTimeout(Constants.timeout);
            int code = conn.getResponseCode();
            // A non-2xx status yields null instead of an exception, so run ends in
            // DisplayFailTask.
            if (code < 200 || code >= 300) {
                LogUtil.log("FileLoader", "download image status " + code + " [" + uri + "]");
                return null;
            }
            in = conn.getInputStream();
            // decodeStream returns null for data that is not an image, which also ends in
            // DisplayFailTask.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.log("FileLoader", "download image fail [" + uri + "] " + e);
            return null;
        } finally {
            IoUtil.close(in);
            if (conn != null) conn.disconnect();
        }
    }
}
