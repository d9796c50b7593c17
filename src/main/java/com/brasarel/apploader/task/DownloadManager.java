/*
 * Process-wide entry point that lazily creates one shared instance and forwards every download
 * call to a DownloadTaskManager. init must run first, because the forwarding methods dereference a
 * manager that only init assigns.
 */
package com.brasarel.apploader.task;

import com.brasarel.apploader.model.DownloadRequest;

public class DownloadManager
{
    private static DownloadManager instance;
    private DownloadTaskManager downloadTaskManager;
    private DownloadConfig config;

    public static DownloadManager getInstance()
    {
        if (instance == null)
        {
            // The second null test stops two threads that both passed the first test from each
            // creating an instance.
            synchronized (DownloadManager.class)
            {
                if (instance == null)
                {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public boolean isInitialized()
    {
        return config != null;
    }

    public void startDownload(String url,String md5)
    {
        downloadTaskManager.startDownload(url,md5);
    }

    public void init(DownloadConfig config)
    {
        // Calling init again replaces the manager, so tasks held by the previous one can no longer
        // be reached through this class.
        this.config = config;
        downloadTaskManager = new DownloadTaskManager(config);
    }

    public void createTask(DownloadRequest request)
    {
        downloadTaskManager.createTask(request);
    }

    public void cancelDownload(String url,String md5)
    {
        downloadTaskManager.cancelDownload(url,md5);
    }

    public void setAllowDownload(boolean allowDownload)
    {
        downloadTaskManager.setAllowDownload(allowDownload);
    }
}
