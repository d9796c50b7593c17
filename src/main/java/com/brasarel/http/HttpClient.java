/*
 * Posts a JSON body built from a params map on a three-thread pool. The parsed JSON object answer,
 * or a failure, is handed to the callback on the main thread. Each request ends in exactly one
 * callback call: onSuccess after parsing, or onFailure for a non-2xx status or any exception.
 */
package com.brasarel.http;

import android.os.Handler;
import android.os.Looper;

import com.brasarel.base.Constants;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.util.IoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description:网络请求，POST一个JSON对象，回答为JSON对象，回调在主线程
 */
public class HttpClient {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * The params become one JSON object (a JSONObject value stays an object). A non-2xx status, a
     * timeout, an IO error or a body that is no JSON object goes to onFailure.
     */
    public static void post(final String url, Map<String, ?> params, final HttpCallback callback) {
        // The body is built on the calling thread before the task is queued, so later changes to
        // params do not affect it.
        final String body = new JSONObject(params).toString();
        // The handler uses the main looper, so the calling thread needs no looper of its own.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the failure happens before a status is read, and HttpStatus then
                // carries that -1.
                int code = -1;
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(Constants.timeout);
                    conn.setReadTimeout(Constants.timeout);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    // Example: a 404 goes to onFailure with the message "http status 404" and code
                    // 404. The body is not read.
                    if (code < 200 || code >= 300) {
                        deliverFailure(handler, callback, "http status " + code, code);
                        return;
                    }
                    in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    IoUtil.copy(in, bytes);
                    final JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (Exception e) {
                    // Also catches JSON parse errors. code keeps any status already read, so a 200
                    // with a body that is not an object fails with code 200.
                    deliverFailure(handler, callback, String.valueOf(e), code);
                } finally {
                    IoUtil.close(in);
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * The error and status are built on the worker thread, and only the callback call is posted to
     * the main thread.
     */
    private static void deliverFailure(Handler handler, final HttpCallback callback, String message, int code) {
        final HttpError error = new HttpError(message);
        final HttpStatus status = new HttpStatus(code);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, status);
            }
        });
    }
}
