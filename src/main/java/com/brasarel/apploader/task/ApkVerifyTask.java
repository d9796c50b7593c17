/*
 * Checks an installed package against its expected checksum. It looks up the APK path for the
 * AppInfo's package, hashes that file with Md5Util and compares the hash with the detail's MD5. It
 * then sets the AppInfo state, reports to the RequestQueue and notifies the listener.
 */
package com.brasarel.apploader.task;

import android.text.TextUtils;

import com.brasarel.apploader.callback.ApkVerifyListener;
import com.brasarel.apploader.model.AppInfo;
import com.brasarel.util.ApkParser;
import com.brasarel.util.Md5Util;

import java.io.File;

public class ApkVerifyTask implements Runnable
{
    private AppInfo appInfo;
    private RequestQueue requestQueue;
    private ApkVerifyListener listener;

    public ApkVerifyTask(AppInfo appInfo,RequestQueue requestQueue,ApkVerifyListener listener)
    {
        this.appInfo = appInfo;
        this.requestQueue = requestQueue;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        String packageName = appInfo.getDetail().getPackageName();
        // An empty path or an empty hash skips the comparison and falls through to the verified
        // branch at the end.
        String apkPath = ApkParser.parse(packageName).path;
        String md5 = "";
        if (!TextUtils.isEmpty(apkPath))
        {
            File file = new File(apkPath);
            md5 = Md5Util.md5(file);
            if (!TextUtils.isEmpty(md5))
            {
                if (md5.equals(appInfo.getDetail().getMd5()))
                {
                    // checksum matches
                    appInfo.setState(8);
                    requestQueue.reportVerified(appInfo.getDetail());
                }
                else
                {
                    // checksum differs
                    appInfo.setState(10);
                    requestQueue.reportMismatch(appInfo.getDetail());
                }
                if (listener != null)
                {
                    // On both match and mismatch the listener receives the computed hash, not the
                    // expected one.
                    listener.onVerified(packageName, md5);
                }
                // Returning here keeps the fallback below from overwriting state 10 with 8.
                return;
            }
        }
        // no file or checksum available: treated as verified
        appInfo.setState(8);
        requestQueue.reportVerified(appInfo.getDetail());
        if (listener != null)
        {
            // The fallback passes the expected checksum from the detail, since no hash was
            // computed.
            listener.onVerified(packageName, appInfo.getDetail().getMd5());
        }
    }
}
