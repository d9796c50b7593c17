/*
 * Runs download tasks on a cached thread pool and holds the shared switch that the tasks read to
 * decide whether to keep downloading.
 */
package com.brasarel.apploader.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner
{
    private DownloadConfig config;
    /**
     * A cached pool starts a new thread whenever none is idle, so this runner sets no bound on how
     * many tasks run at once.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Volatile because running tasks read it from their own threads between buffer reads. Setting
     * it to false makes all of them stop at their next chunk.
     */
    private volatile boolean allowDownload = true;

    public TaskRunner(DownloadConfig config)
    {
        this.config = config;
    }

    public DownloadConfig getConfig()
    {
        return config;
    }

    public boolean isAllowDownload()
    {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload)
    {
        this.allowDownload = allowDownload;
    }

    public void submit(DownloadTask task)
    {
        executor.execute(task);
    }
}
