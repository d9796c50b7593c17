/*
 * All three steps use the single DownloadManager instance. Only register sets that instance up,
 * and it does so on its first call, building the config from ContextHolder's context.
 */
package com.brasarel.apploader;

import com.brasarel.apploader.download.ZkDownloadHelper;
import com.brasarel.apploader.model.DownloadRequest;
import com.brasarel.apploader.task.DownloadConfig;
import com.brasarel.apploader.task.DownloadManager;
import com.brasarel.apploader.task.RequestQueue;
import com.brasarel.base.ContextHolder;

/**
 * Entry of the package loader: register the helper of a url, prepare its task, start it.
 */
public class ApkLoader
{
    /**
     * The limit placed in the DownloadConfig when the manager is first set up. Later register
     * calls keep the first config.
     */
    private static final int maxDownloadTaskSize = 2;

    public static void register(ZkDownloadHelper helper)
    {
        DownloadManager manager = DownloadManager.getInstance();
        if (!manager.isInitialized())
        {
            manager.init(new DownloadConfig(ContextHolder.getContext(),maxDownloadTaskSize));
        }
        // RequestQueue looks helpers up by the request url, so this helper hears only about
        // requests whose url equals its own.
        RequestQueue.register(helper);
    }

    public static void prepare(String url)
    {
        DownloadManager.getInstance().createTask(new DownloadRequest(url));
    }

    public static void start(String url)
    {
        DownloadManager.getInstance().startDownload(url,"");
    }
}
