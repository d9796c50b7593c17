/*
 * Holds a download request as its detail, together with an int state set by callers.
 */
package com.brasarel.apploader.model;

public class AppInfo
{
    private DownloadRequest detail;
    private int state;

    public AppInfo(DownloadRequest detail)
    {
        this.detail = detail;
    }

    public DownloadRequest getDetail()
    {
        return detail;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
