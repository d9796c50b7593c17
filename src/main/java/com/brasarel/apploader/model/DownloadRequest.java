/*
 * Carries one request's url and the local file that DownloadTask assigns from FileStore. appId,
 * packageName and md5 have getters only, and getKeySuffix returns the same value as getMd5.
 */
package com.brasarel.apploader.model;

import java.io.File;

public class DownloadRequest
{
    private String url;
    private String appId = "";
    private String packageName = "";
    private String md5 = "";
    private File file;

    public DownloadRequest(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public String getKeySuffix()
    {
        return md5;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getMd5()
    {
        return md5;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }
}
