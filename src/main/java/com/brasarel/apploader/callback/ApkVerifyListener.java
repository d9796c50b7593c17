/*
 * Told the package name and md5 of a verified package. DownloadTask implements it.
 */
package com.brasarel.apploader.callback;

public interface ApkVerifyListener
{
    void onVerified(String packageName,String md5);
}
