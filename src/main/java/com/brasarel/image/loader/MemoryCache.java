/*
 * Two-level bitmap cache: an LRU holding strong references up to a byte budget, backed by a map of
 * soft references that receives every bitmap the LRU drops. getBitmap checks the LRU first and, on
 * a soft hit, moves the bitmap back into the LRU. Both maps are static, so constructing another
 * MemoryCache replaces them for every instance.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.brasarel.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * description:内存缓存
 */
public class MemoryCache {

    //软引用
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;
    //Lru算法，最少使用最先被移除
    private static LruCache<String, Bitmap> lruCache;

    MemoryCache() {
        // 1 MB is 1048576 bytes as counted by BitmapLruCache.sizeOf; a 512x512 ARGB_8888 bitmap,
        // 512*512*4 = 1048576 bytes, fills it by itself.
        int memoryCacheSize = 1 * 1024 * 1024;
        lruCache = new BitmapLruCache(this, memoryCacheSize);
        softCache = new SoftCache(this, 20, 0.75f, true);
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap;
        synchronized (lruCache) {
            bitmap = lruCache.get(url);
            if (bitmap != null) {
                LogUtil.log("MemoryCache", "get image from lruCache [" + url + "]");
                return bitmap;
            }
        }

        synchronized (softCache) {
            SoftReference<Bitmap> bitmapSoftReference = softCache.get(url);
            if (bitmapSoftReference != null) {
                bitmap = bitmapSoftReference.get();
                if (bitmap != null) {
                    LogUtil.log("MemoryCache", "get image from softCache [" + url + "]");
                    // This put can evict another bitmap, which entryRemoved puts into softCache;
                    // the softCache lock held here is re-entrant, so that nested put works on this
                    // thread.
                    lruCache.put(url, bitmap);
                    softCache.remove(url);
                    return bitmap;
                } else {
                    // A cleared reference is dropped so it no longer counts toward the 20-entry
                    // limit.
                    softCache.remove(url);
                }
            }
        }
        return null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(url)) return;
        synchronized (lruCache) {
            lruCache.put(url, bitmap);
        }
    }

}
