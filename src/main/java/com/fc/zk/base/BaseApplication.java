/*
 * Application start-up: stores the application context in ContextHolder, then starts the image
 * loader.
 */
package com.fc.zk.base;

import android.app.Application;

import com.brasarel.base.ContextHolder;
import com.brasarel.image.ImageLoaderApi;
import com.brasarel.image.loader.LoaderConfig;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run first. The util classes and toasts read this context, and calling them
        // before it is set would have no context to use.
        ContextHolder.setContext(this);
        ImageLoaderApi.init(new LoaderConfig.Builder(this).build());
    }
}
