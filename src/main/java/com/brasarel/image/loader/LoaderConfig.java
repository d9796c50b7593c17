/*
 * Immutable set of loader settings produced by Builder, which fills every field in its constructor
 * from the application context: two fixed-size pools of three threads at priority 3 with FIFO
 * queues, a disk cache directory and a memory cache. build copies the builder's fields, so every
 * config built from one builder shares the same executors and caches.
 */
package com.brasarel.image.loader;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * description:图片加载配置管理，builder方式管理
 */
public final class LoaderConfig {

    final Executor taskExecutor;//任务线程池
    final Executor cachedExecutor;//磁盘已有缓存的任务所用的线程池
    final int taskThreadCount;//任务执行线程数
    final int threadPriority;//线程优先级，默认为3
    final TaskOrder queueOrder; //任务队列排序方式(先进先出/后进先出)

    final DiskCache diskCache;//磁盘缓存
    final MemoryCache memoryCache;//内存缓存

    private LoaderConfig(Builder builder) {
        taskExecutor = builder.taskExecutor;
        cachedExecutor = builder.cachedExecutor;
        taskThreadCount = builder.taskThreadCount;
        threadPriority = builder.threadPriority;
        queueOrder = builder.queueOrder;
        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
    }

    public static class Builder {
        private Context context;
        private Executor taskExecutor = null;
        private Executor cachedExecutor = null;
        private int taskThreadCount = 3;
        private int threadPriority = 3;
        private String cacheDir;
        private TaskOrder queueOrder = TaskOrder.FIFO;
        private MemoryCache memoryCache = null;
        private DiskCache diskCache = null;

        /**
         * 默认用应用的context创建
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
            try {
                // getExternalFilesDir returns null when shared storage is unavailable; the
                // resulting NullPointerException falls into the catch, which switches to internal
                // storage.
                this.cacheDir = this.context.getExternalFilesDir("FCDownload").getAbsolutePath() +
                        File.separator + "image";
            } catch (Exception e) {
                // The fallback path ends in a folder named differently from the external one, so
                // the two locations never share files.
                cacheDir = this.context.getFilesDir().getAbsolutePath() + File.separator
                        + "FCDownload" + File.separator + "iamge";
            }

            // The pools are built from the defaults here, and the builder has no setters, so both
            // always get three threads, priority 3 and FIFO.
            taskExecutor = ExecutorFactory.createExecutor(taskThreadCount, threadPriority,
                    queueOrder);
            cachedExecutor = ExecutorFactory.createExecutor(taskThreadCount, threadPriority,
                    queueOrder);

            diskCache = new DiskCache();
            // setCacheDir creates the directory at once, so constructing a Builder already touches
            // the file system.
            diskCache.setCacheDir(cacheDir);

            memoryCache = new MemoryCache();

        }

        public LoaderConfig build() {
            return new LoaderConfig(this);
        }
    }

}
