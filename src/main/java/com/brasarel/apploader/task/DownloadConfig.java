/*
 * Bundles the context and the task-count limit that ApkLoader hands to DownloadManager.init. Both
 * fields are public and mutable.
 */
package com.brasarel.apploader.task;

import android.content.Context;

public class DownloadConfig
{
    public Context context;
    public int maxDownloadTaskSize;

    public DownloadConfig(Context context,int maxDownloadTaskSize)
    {
        this.context = context;
        this.maxDownloadTaskSize = maxDownloadTaskSize;
    }
}
