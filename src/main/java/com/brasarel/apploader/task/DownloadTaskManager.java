/*
 * Schedules download tasks identified by a key hashed from the URL and checksum. Every created
 * task stays in allTasks. startDownload runs a task when fewer than config.maxDownloadTaskSize
 * tasks are in downloadingTasks, and otherwise appends it to waitingTasks. When a task reports a
 * state change off the main thread, its slot is freed and the oldest waiting task is started, so
 * the cap holds across completions. createTask must precede startDownload for the same key, and
 * the shared collections are guarded by lock. A package add/replace receiver is registered once at
 * construction.
 */
package com.brasarel.apploader.task;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brasarel.util.Md5Util;
import com.brasarel.apploader.callback.TaskError;
import com.brasarel.apploader.callback.TaskStateListener;
import com.brasarel.apploader.model.DownloadRequest;
import com.brasarel.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskManager implements TaskStateListener
{
    private final String tag = "DownloadTaskManager";
    private final Object lock = new Object();
    private Handler mainHandler;
    private DownloadConfig config;
    private BroadcastReceiver packageReceiver = new PackageReceiver(this);
    private List<DownloadTask> allTasks;
    private List<DownloadTask> waitingTasks;
    HashMap<String, DownloadTask> downloadingTasks;
    TaskRunner taskRunner;
    private RequestQueue requestQueue;
    private FileStore fileStore;
    /**
     * Each timer here is cancelled, and the map cleared, in cancelAll.
     */
    HashMap<String, CountDownTimer> countdownTimers;

    public DownloadTaskManager(DownloadConfig config)
    {
        this.config = config;
        taskRunner = new TaskRunner(config);
        requestQueue = new RequestQueue();
        allTasks = new ArrayList<>();
        waitingTasks = new ArrayList<>();
        downloadingTasks = new HashMap<>();
        fileStore = new FileStore(config.context);
        mainHandler = new Handler(Looper.getMainLooper());
        countdownTimers = new HashMap<>();
        registerPackageReceiver();
    }

    private void registerPackageReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        taskRunner.getConfig().context.registerReceiver(packageReceiver,filter);
    }

    private String buildTaskKey(String url,String md5)
    {
        md5 = TextUtils.isEmpty(md5) ? "" : md5;
        return Md5Util.md5(url + md5);
    }

    public void setAllowDownload(boolean allowDownload)
    {
        if (!allowDownload)
        {
            // Tasks are stopped before the runner flag changes; allowing downloads again only sets
            // the flag and restarts nothing.
            cancelAll();
        }
        taskRunner.setAllowDownload(allowDownload);
    }

    void cancelTasksForApp(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return;
        }
        synchronized (lock)
        {
            for (DownloadTask task: allTasks)
            {
                String taskPackageName = task.getAppInfo().getDetail().getPackageName();
                // Every task of the package is cancelled, not just the first, and tasks without a
                // package name never match.
                if (!TextUtils.isEmpty(taskPackageName) && taskPackageName.equals(packageName))
                {
                    task.cancel();
                }
            }
        }
    }

    public void startDownload(String url, String md5)
    {
        LogUtil.debug(tag,"start url:" + url);
        if (TextUtils.isEmpty(url))
        {
            Toast.makeText(taskRunner.getConfig().context,"下载地址不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        // Any scheme starting with http, including https, passes; other values are reported as
        // TaskError(1,12) without touching any task.
        if (!url.startsWith("http"))
        {
            requestQueue.reportError(new DownloadRequest(url),new TaskError(1,12));
            return;
        }
        String key = buildTaskKey(url,md5);
        synchronized (lock)
        {
            DownloadTask task;
            // Lookup order is running, then waiting, then all tasks, so a repeated start for a key
            // already running or queued never submits it twice.
            if ((task = downloadingTasks.get(key)) != null)
            {
                LogUtil.debug(tag,"appID:" + task.getAppInfo().getDetail().getAppId() + ",正在下载中");
            }
            else
            {
                if ((task = findTask(key,waitingTasks)) != null)
                {
                    requestQueue.reportWaiting(task.getAppInfo().getDetail());
                    LogUtil.info(tag,"appID:" + task.getAppInfo().getDetail().getAppId() + ",待下载中");
                }
                else
                {
                    if ((task = findTask(key,allTasks)) == null)
                    {
                        Toast.makeText(taskRunner.getConfig().context,"请先添加下载任务",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        LogUtil.info(tag,"appID:" + task.getAppInfo().getDetail().getAppId() + ",cacheMemory exit the downTask");
                        int taskSize = downloadingTasks.entrySet().size();
                        // With maxDownloadTaskSize 2 and two running tasks, taskSize is 2, the
                        // test fails and the task is queued instead.
                        if (taskSize < config.maxDownloadTaskSize)
                        {
                            // The task enters the running map before start and submit, so its slot
                            // is already counted when it reports back.
                            downloadingTasks.put(key,task);
                            LogUtil.info(tag,"appID:" + task.getAppInfo().getDetail().getAppId() + ",to submit,maxDownloadTaskSize:" + config.maxDownloadTaskSize + ",runTaskSize:" + taskSize);
                            task.start(false);
                            taskRunner.submit(task);
                        }
                        else
                        {
                            waitingTasks.add(task);
                            // all download slots are busy: mark the task as waiting
                            task.getAppInfo().setState(1);
                            LogUtil.info(tag,"appID:" + task.getAppInfo().getDetail().getAppId() + ",to wait,maxDownloadTaskSize:" + config.maxDownloadTaskSize + ",runTaskSize:" + taskSize);
                            requestQueue.reportWaiting(task.getAppInfo().getDetail());
                        }
                    }
                }
            }
        }
    }

    public DownloadTask createTask(DownloadRequest request)
    {
        DownloadTask task = null;
        if (request == null || TextUtils.isEmpty(request.getUrl()))
        {
            Toast.makeText(taskRunner.getConfig().context,"下载地址不能为空",Toast.LENGTH_LONG).show();
            return null;
        }
        // The key uses the request's key suffix, which must equal the md5 later passed to
        // startDownload or cancelDownload for those calls to find this task.
        String key = buildTaskKey(request.getUrl(),request.getKeySuffix());
        // An existing task for the key is returned as it is, and the new request is not applied to
        // it.
        task = findTask(key,allTasks);
        if (task == null)
        {
            LogUtil.info(tag,"appID:" + request.getAppId() + " create new DownloadTask");
            task = new DownloadTask(key,request,taskRunner,requestQueue,fileStore,this);
            synchronized (lock)
            {
                allTasks.add(task);
            }
        }
        else
        {
            LogUtil.info(tag,"appID:" + request.getAppId() + " DownloadTask is exit");
        }
        return task;
    }

    private DownloadTask findTask(String key,List<DownloadTask> findList)
    {
        // An empty key or list yields null, which callers treat as no task.
        if (TextUtils.isEmpty(key) || findList == null || findList.size() == 0)
        {
            return null;
        }
        for (DownloadTask task: findList)
        {
            if (task.getKey().equals(key))
            {
                return task;
            }
        }
        return null;
    }

    public void cancelDownload(String url,String md5)
    {
        String key = buildTaskKey(url,md5);
        synchronized (lock)
        {
            DownloadTask task = findTask(key,allTasks);
            if (task != null)
            {
                // Only the task is told to cancel; the running and waiting collections are not
                // changed here.
                task.cancel();
            }
        }
    }

    public void cancelAll()
    {
        synchronized (lock)
        {
            // Both queues are emptied but allTasks is kept, so stopped tasks can still be found
            // and started again by startDownload.
            waitingTasks.clear();
            downloadingTasks.clear();

            for (Map.Entry<String, CountDownTimer> entry : countdownTimers.entrySet())
            {
                entry.getValue().cancel();
            }
            countdownTimers.clear();
            for (DownloadTask task: allTasks)
            {
                task.stop();
            }
        }
    }

    @Override
    public void onTaskStateChanged(String key,boolean onMainThread)
    {
        synchronized(lock)
        {
            if (onMainThread)
            {
                // A main-thread change is handed to CancelTasksRunnable on the main looper and
                // frees no slot here.
                mainHandler.post(new CancelTasksRunnable(this,key));
            }
            else
            {
                downloadingTasks.remove(key);
                if (waitingTasks.size() > 0)
                {
                    // The oldest waiting task is promoted first, and one completion promotes at
                    // most one task, which keeps the running count at the cap.
                    DownloadTask task = waitingTasks.remove(0);
                    downloadingTasks.put(task.getKey(),task);
                    task.start(false);
                    taskRunner.submit(task);
                }
            }
        }
    }
}
