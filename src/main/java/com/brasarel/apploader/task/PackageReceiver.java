/*
 * Hands the package name carried by each received broadcast to the DownloadTaskManager, which
 * cancels that app's tasks.
 */
package com.brasarel.apploader.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was installed or replaced: its downloads are no longer needed.
 */
public class PackageReceiver extends BroadcastReceiver
{
    private DownloadTaskManager manager;

    public PackageReceiver(DownloadTaskManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context,Intent intent)
    {
        // For a data uri of package:com.example.app, the scheme-specific part is com.example.app.
        manager.cancelTasksForApp(intent.getData().getSchemeSpecificPart());
    }
}
