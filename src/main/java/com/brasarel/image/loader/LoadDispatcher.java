/*
 * Runs on the engine's dispatcher pool and routes one load task: to the cached executor when the
 * disk cache already has a file for the task's URI, and to the task executor otherwise.
 */
package com.brasarel.image.loader;

import java.io.File;

/**
 * description:任务调度器,替换给定的任务到合适的线程池里运行
 */
class LoadDispatcher implements Runnable {

    final LoadEngine engine;
    final LoadImageTask task;

    LoadDispatcher(LoadEngine engine, LoadImageTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        //判断图片是否有缓存文件
        File image = engine.config.diskCache.getFile(task.getLoadUri());
        // A null file, which getFile returns for an empty URI, counts as not cached.
        boolean isImageCachedOnDisk = image != null && image.exists();

        //检查任务调度线程池是否有效
        engine.checkExecutors();
        //如果是有缓存文件,将任务放入缓存线程池,否则放入任务线程池
        if (isImageCachedOnDisk) {
            engine.cachedExecutor.execute(task);
        } else {
            engine.taskExecutor.execute(task);
        }
    }
}
