/*
 * Delivers a loaded bitmap to the task's listener unless the task reports its view as reused,
 * first removing the view's bound key from the engine.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;

/**
 * description:显示图片信息任务类
 */
class DisplayBitmapTask implements Runnable {

    final Bitmap bitmap;
    final LoadImageTask loadTask;

    DisplayBitmapTask(LoadImageTask task, Bitmap bitmap) {
        loadTask = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (!loadTask.isViewReused()) {
            loadTask.engine.unbindKey(loadTask.aware);
            loadTask.listener.onLoadComplete(loadTask.uri, loadTask.aware.getView(), bitmap);
        }
    }
}
