/*
 * Holds a manager and a task key. Running it reports that key's state change to the manager,
 * passing false as the onMainThread flag.
 */
package com.brasarel.apploader.task;

/**
 * Frees a cancelled task's download slot on the main thread.
 */
public class CancelTasksRunnable implements Runnable
{
    private DownloadTaskManager manager;
    private String key;

    public CancelTasksRunnable(DownloadTaskManager manager,String key)
    {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run()
    {
        manager.onTaskStateChanged(key,false);
    }
}
