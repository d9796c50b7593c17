/*
 * Holds the shared state behind loading: two worker pools, a cached dispatcher pool, a map from
 * target id to the URI last requested for it, and per-URI locks. bindKey, unbindKey and getKey key
 * that map by the id's decimal string, so targets with equal ids share one entry and a later bind
 * overwrites an earlier one.
 */
package com.brasarel.image.loader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import com.brasarel.image.target.ViewAware;

class LoadEngine {

    final LoaderConfig config;

    Executor taskExecutor;
    Executor cachedExecutor;
    private Executor dispatcher;
    /**
     * Synchronized because callers of displayImage and the display tasks both read and write it.
     */
    private final Map<String, String> viewKeys = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Weak keys let an entry vanish once its URI string is otherwise unreachable, after which
     * lockFor hands out a new lock for an equal URI.
     */
    private final Map<String, ReentrantLock> keyLocks = new WeakHashMap<>();
    private final AtomicBoolean pending = new AtomicBoolean(false);
    private final Object lock = new Object();


    LoadEngine(LoaderConfig config) {
        this.config = config;
        taskExecutor = config.taskExecutor;
        cachedExecutor = config.cachedExecutor;
        dispatcher = ExecutorFactory.createCachedExecutor();
    }

    /**
     * 如果任务线程池或缓存线程池已被关闭，则创建一个新的同样配置的线程池以代替之
     */
    final void checkExecutors() {
        // The casts need the configured executors to be ExecutorService instances, as
        // ExecutorFactory's are; a replacement takes thread count, priority and queue order from
        // the config.
        if (((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createExecutor();
        }
        if (((ExecutorService) cachedExecutor).isShutdown()) {
            cachedExecutor = createExecutor();
        }
    }

    /**
     * 执行调度,任务线程池的调度器将执行给定的任务
     */
    void dispatchLoad(LoadImageTask task) {
        dispatcher.execute(new LoadDispatcher(this, task));
    }

    /**
     * 获取一个新的线程池
     */
    private Executor createExecutor() {
        return ExecutorFactory.createExecutor(config.taskThreadCount,
                config.threadPriority, config.queueOrder);
    }

    void bindKey(ViewAware aware, String uri) {
        // Appending "" turns the int id into its decimal string, e.g. id 12345 becomes key
        // "12345".
        viewKeys.put(aware.getId() + "", uri);
    }

    void unbindKey(ViewAware aware) {
        viewKeys.remove(aware.getId() + "");
    }

    String getKey(ViewAware aware) {
        return viewKeys.get(aware.getId() + "");
    }

    void execute(Runnable runnable) {
        dispatcher.execute(runnable);
    }

    ReentrantLock lockFor(String uri) {
        ReentrantLock lock = keyLocks.get(uri);
        // Equal URI strings get the same lock for as long as the entry survives.
        if (lock == null) {
            lock = new ReentrantLock();
            keyLocks.put(uri, lock);
        }
        return lock;
    }
}
