/*
 * Stream helpers: close that never throws, and copy, which moves all remaining bytes and leaves
 * closing to the caller.
 */
package com.brasarel.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil {

    /**
     * A null argument is allowed, so callers can close in finally whether or not the stream was
     * opened. IOException is printed and swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the rest of in to out; closes neither.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read gives -1 only at end of stream. len says how much of the buffer is filled, so a
        // short last read writes only its bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
