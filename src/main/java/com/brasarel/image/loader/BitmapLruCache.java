/*
 * Bitmap LRU cache that measures its budget in bytes per bitmap and passes each removed bitmap to
 * MemoryCache's shared soft-reference map, where it stays reachable until the garbage collector
 * clears it.
 */
package com.brasarel.image.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final MemoryCache owner;

    BitmapLruCache(MemoryCache owner,int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return bitmap.getAllocationByteCount();
            }
            // Before KitKat the size is row bytes times height, e.g. 400 bytes per row and 300
            // rows count as 120000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return super.sizeOf(key, bitmap);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // LruCache calls this on eviction, on explicit removal and when a put replaces a key, so a
        // replaced bitmap also moves to the soft map.
        if (oldValue != null) {
            MemoryCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
        }
    }
}
