/*
 * Maps a task key to key.apk inside an apk folder of the app's external files directory.
 */
package com.brasarel.apploader.task;

import android.content.Context;

import java.io.File;

/**
 * Downloaded packages live in the app's own storage, one file per task key.
 */
public class FileStore
{
    private File dir;

    public FileStore(Context context)
    {
        dir = new File(context.getExternalFilesDir(null),"apk");
    }

    public File getFile(String key)
    {
        // Creates the folder on every call, so it exists even if it was removed since the last
        // call. An existing folder is left as is.
        dir.mkdirs();
        return new File(dir,key + ".apk");
    }
}
