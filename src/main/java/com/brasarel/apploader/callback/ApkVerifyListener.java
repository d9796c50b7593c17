package com.brasarel.apploader.callback;

public interface ApkVerifyListener
{
    void onVerified(String appID,String md5);
}
