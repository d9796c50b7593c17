/*
 * Computes MD5 digests of text (encoded as UTF-8) or of a file's bytes and returns them as 32
 * lowercase hex characters. Any failure gives an empty string.
 */
package com.brasarel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * description:MD5摘要，小写十六进制
 */
public class Md5Util {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 makes equal strings hash the same on every device.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // An empty result means failure; a real digest is never empty.
            return "";
        }
    }

    /**
     * The file's digest, or "" when it can not be read.
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is fed to the digest in 8 KB chunks, so large files are never held whole in
            // memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // A missing or unreadable file ends up here; finally still closes the stream.
            return "";
        } finally {
            IoUtil.close(in);
        }
    }

    /**
     * Each byte becomes two hex digits, so a 16-byte digest gives 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0..255, so (byte) -1 gives 255 and
            // prints as "ff". A value such as 10 is zero-padded to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
