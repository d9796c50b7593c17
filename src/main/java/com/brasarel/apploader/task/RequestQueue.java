/*
 * Keeps one ZkDownloadHelper per url in a static map shared by all instances. Each report about a
 * request becomes onVerified or onFailed on that url's helper. Errors and md5 mismatches are
 * logged and delivered as failures, while waiting is only logged.
 */
package com.brasarel.apploader.task;

import android.os.Handler;
import android.os.Looper;

import com.brasarel.apploader.callback.TaskError;
import com.brasarel.apploader.download.ZkDownloadHelper;
import com.brasarel.apploader.model.DownloadRequest;
import com.brasarel.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the outcome of each download request to the helper registered for its url, on the main thread.
 */
public class RequestQueue
{
    private static final String tag = "RequestQueue";
    private static final Map<String, ZkDownloadHelper> helpers = new HashMap<>();
    /**
     * Bound to the main looper, so reports made on download threads reach helpers on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(ZkDownloadHelper helper)
    {
        // A second helper for the same url replaces the first one.
        helpers.put(helper.getUrl(),helper);
    }

    public void reportError(DownloadRequest request,TaskError error)
    {
        LogUtil.debug(tag,"url:" + request.getUrl() + ",error type:" + error.type + ",code:" + error.code);
        deliver(request,false);
    }

    public void reportWaiting(DownloadRequest request)
    {
        LogUtil.info(tag,"url:" + request.getUrl() + ",waiting for a free download slot");
    }

    public void reportVerified(DownloadRequest request)
    {
        deliver(request,true);
    }

    public void reportMismatch(DownloadRequest request)
    {
        LogUtil.debug(tag,"url:" + request.getUrl() + ",md5 mismatch");
        deliver(request,false);
    }

    private void deliver(final DownloadRequest request,final boolean verified)
    {
        // The helper is looked up when the runnable runs on the main thread, not when the report
        // is made. A url with no helper by then gets nothing.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ZkDownloadHelper helper = helpers.get(request.getUrl());
                if (helper == null)
                {
                    return;
                }
                if (verified)
                {
                    helper.onVerified(request);
                }
                else
                {
                    helper.onFailed(request);
                }
            }
        });
    }
}
