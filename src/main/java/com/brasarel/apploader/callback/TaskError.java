/*
 * Pairs an error type with a code. DownloadTask reports type 2 with the HTTP status, or 0 when no
 * status was read.
 */
package com.brasarel.apploader.callback;

public class TaskError
{
    public final int type;
    public final int code;

    public TaskError(int type,int code)
    {
        this.type = type;
        this.code = code;
    }
}
