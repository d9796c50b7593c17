/*
 * A helper is registered with RequestQueue under its url. RequestQueue calls it on the main thread
 * for each finished request of that url, which is where the toast and startActivity below run.
 */
package com.brasarel.apploader.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brasarel.apploader.model.DownloadRequest;
import com.brasarel.base.ContextHolder;

/**
 * The app's side of one package url: a verified download goes to the package installer.
 */
public class ZkDownloadHelper
{
    private String url;

    public ZkDownloadHelper(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public void onVerified(DownloadRequest request)
    {
        Context context = ContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The request's file is the one DownloadTask set from FileStore. It is passed as a file
        // uri with the package archive MIME type.
        intent.setDataAndType(Uri.fromFile(request.getFile()),"application/vnd.android.package-archive");
        // ContextHolder's context need not be an activity, so the new-task flag is needed to start
        // the installer from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onFailed(DownloadRequest request)
    {
        Toast.makeText(ContextHolder.getContext(),"下载失败",Toast.LENGTH_LONG).show();
    }
}
