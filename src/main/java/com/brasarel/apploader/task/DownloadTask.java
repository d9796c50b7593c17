/*
 * Each task owns one AppInfo wrapping its request, plus a file named after its key. run either
 * reuses a whole earlier file when resuming, or streams the url into a .tmp file and renames it
 * when the read completes. It then runs ApkVerifyTask on the same thread. The cancel, stop and
 * runner-wide allow switches are read between buffer reads, so a download stops at its next chunk.
 */
package com.brasarel.apploader.task;

import com.brasarel.apploader.callback.ApkVerifyListener;
import com.brasarel.apploader.callback.TaskError;
import com.brasarel.apploader.callback.TaskStateListener;
import com.brasarel.apploader.model.AppInfo;
import com.brasarel.apploader.model.DownloadRequest;
import com.brasarel.base.Constants;
import com.brasarel.util.IoUtil;
import com.brasarel.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one package into the file store, verifies it and tells the manager when its slot is free:
 * at once after a finish or failure, through the main thread after a cancel, not at all after a stop.
 */
public class DownloadTask implements Runnable, ApkVerifyListener
{
    private final String tag = "DownloadTask";
    private String key;
    private AppInfo appInfo;
    private TaskRunner taskRunner;
    private RequestQueue requestQueue;
    private TaskStateListener listener;
    /**
     * Written by start and read only in run. If run happens without start, resume stays false and
     * the download starts over.
     */
    private volatile boolean resume;
    private volatile boolean cancelled;
    private volatile boolean stopped;

    public DownloadTask(String key,DownloadRequest request,TaskRunner taskRunner,RequestQueue requestQueue,FileStore fileStore,TaskStateListener listener)
    {
        this.key = key;
        this.appInfo = new AppInfo(request);
        this.taskRunner = taskRunner;
        this.requestQueue = requestQueue;
        this.listener = listener;
        request.setFile(fileStore.getFile(key));
    }

    public String getKey()
    {
        return key;
    }

    public AppInfo getAppInfo()
    {
        return appInfo;
    }

    /**
     * @param resume keep a package that an earlier run already downloaded whole
     */
    public void start(boolean resume)
    {
        this.resume = resume;
        cancelled = false;
        stopped = false;
    }

    public void cancel()
    {
        cancelled = true;
    }

    public void stop()
    {
        stopped = true;
    }

    private boolean isInterrupted()
    {
        // allowDownload belongs to the shared TaskRunner, so turning it off interrupts every
        // running task at its next read.
        return cancelled || stopped || !taskRunner.isAllowDownload();
    }

    @Override
    public void run()
    {
        File file = appInfo.getDetail().getFile();
        // Example: with resume true and the file present, the download is skipped and the run goes
        // straight to verification. With resume false, any old file is deleted and fetched anew.
        if (!resume || !file.exists())
        {
            file.delete();
            if (!download(file))
            {
                return;
            }
        }
        // ApkVerifyTask receives this task as its ApkVerifyListener. onVerified is the path that
        // frees the slot after a successful download.
        new ApkVerifyTask(appInfo,requestQueue,this).run();
    }

    private boolean download(File file)
    {
        // Bytes go to a .tmp sibling and take the final name only through the rename after a full
        // read, so a partial download never sits at key.apk.
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        int code = 0;
        boolean complete = false;
        try
        {
            connection = (HttpURLConnection) new URL(appInfo.getDetail().getUrl()).openConnection();
            connection.setConnectTimeout(Constants.timeout);
            connection.setReadTimeout(Constants.timeout);
            code = connection.getResponseCode();
            // Any 2xx counts, for example 200 or 206. For any other status nothing is read and
            // complete stays false, so the status ends in reportError.
            if (code / 100 == 2)
            {
                in = connection.getInputStream();
                out = new FileOutputStream(temp);
                byte[] buffer = new byte[8192];
                int count = 0;
                while (!isInterrupted() && (count = in.read(buffer)) != -1)
                {
                    out.write(buffer,0,count);
                }
                // count becomes -1 only at end of stream. Leaving the loop through isInterrupted
                // keeps the last read size, for example 8192, so complete is false.
                complete = count == -1;
            }
        }
        catch (IOException e)
        {
            LogUtil.debug(tag,"key:" + key + ",download failed:" + e.getMessage());
        }
        finally
        {
            IoUtil.close(in);
            IoUtil.close(out);
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // renameTo can fail. The run is then handled like a failed download, and the error carries
        // the 2xx status.
        if (complete && temp.renameTo(file))
        {
            return true;
        }
        temp.delete();
        // Interruption is checked again here. A cancel or a disallowed runner frees the slot with
        // the flag true, while a stop frees nothing. Anything else becomes a type 2 error carrying
        // the status, or 0 when an IOException came before any status.
        if (isInterrupted())
        {
            if (!stopped)
            {
                listener.onTaskStateChanged(key,true);
            }
        }
        else
        {
            requestQueue.reportError(appInfo.getDetail(),new TaskError(2,code));
            listener.onTaskStateChanged(key,false);
        }
        return false;
    }

    @Override
    public void onVerified(String packageName,String md5)
    {
        LogUtil.info(tag,"key:" + key + ",verified md5:" + md5);
        // Frees the slot once verification reports back.
        listener.onTaskStateChanged(key,false);
    }
}
