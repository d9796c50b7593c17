/*
 * A single shared accessor for one private SharedPreferences file called "app_prefs". It stores
 * strings and ints and removes keys. It depends on ContextHolder, which BaseApplication.onCreate
 * sets.
 */
package com.brasarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasarel.base.ContextHolder;

/**
 * description:SharedPreferences存取工具
 */
public class PrefUtil {

    /**
     * The instance holds no state, so sharing one instance is enough.
     */
    private static final PrefUtil instance = new PrefUtil();

    public static PrefUtil getInstance() {
        return instance;
    }

    /**
     * The preferences are looked up again on every call instead of being cached in a field.
     */
    private SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply stores the value in memory at once and writes it to disk in the background, so a
        // read right after this already sees it.
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
