/*
 * Derives a cache file name from a url by passing it to Md5Util.md5.
 */
package com.brasarel.codec;

import com.brasarel.util.Md5Util;

/**
 * description:由url生成缓存文件名
 */
public class FileNameGenerator {

    public static String generate(String url) {
        return Md5Util.md5(url);
    }
}
