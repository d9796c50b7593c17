/*
 * Access-ordered map of soft bitmap references that drops its least recently accessed entry
 * whenever a put takes it past 20 entries.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftCache extends LinkedHashMap<String, SoftReference<Bitmap>> {

    final MemoryCache owner;

    SoftCache(MemoryCache owner, int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // The limit is fixed at 20, whatever capacity was passed to the constructor.
        return size() > 20;
    }
}
