/*
 * Builds the thread pools the loader runs on. createExecutor makes a fixed-size pool whose queue
 * is last-in-first-out or a plain linked queue, chosen by TaskOrder, and createCachedExecutor
 * makes a cached pool. Both name their threads and set their priority through
 * PriorityThreadFactory.
 */
package com.brasarel.image.loader;

import com.brasarel.image.queue.LifoBlockingQueue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {

    /**
     * 按自定义参数创建一个任务线程池
     *
     * @param poolSize     线程数
     * @param threadPriority 线程优先级
     * @param tasksProcessingType 任务调度的方式.
     */
    public static Executor createExecutor(int poolSize, int threadPriority, TaskOrder tasksProcessingType) {
        // Any value other than LIFO, including null, selects the LinkedBlockingQueue.
        boolean lifo = tasksProcessingType == TaskOrder.LIFO;
        BlockingQueue<Runnable> taskQueue =
                lifo ? new LifoBlockingQueue<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal and keep-alive is zero, so the pool keeps poolSize
        // threads and further work waits in the queue.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                createThreadFactory(threadPriority, "fc-pool-"));
    }

    /**
     * 创建按默认参数创建一个普通的任务线程池
     */
    public static Executor createCachedExecutor() {
        // Threads get normal priority; a cached pool starts threads on demand and reuses idle
        // ones.
        return Executors.newCachedThreadPool(createThreadFactory(Thread.NORM_PRIORITY, "fc-pool-d-"));
    }

    /**
     * 创建按给定参数的线程工厂
     *
     * @param threadPriority 线程的优先级
     * @param threadNamePrefix 线程名的前缀
     * @return 给定参数的线程工厂
     * @see Thread#MIN_PRIORITY
     * @see Thread#MAX_PRIORITY
     */
    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new PriorityThreadFactory(threadPriority, threadNamePrefix);
    }

    /**
     * 支持优先级的线程工厂.
     */
    private static class PriorityThreadFactory implements ThreadFactory {

        private final int threadPriority;
        /**
         * Static, so pool numbers keep rising across every factory in the process: if the first
         * factory uses "fc-pool-d-", its threads are "fc-pool-d-1-thread-1" and so on, and the
         * next factory's threads become "fc-pool-2-thread-1".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        PriorityThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            // Threads join the thread group of whichever thread constructs the factory.
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = threadNamePrefix +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the VM's default stack size in place.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            //确保为非守护线程
            if (thread.isDaemon()) thread.setDaemon(false);
            // setPriority throws IllegalArgumentException outside Thread.MIN_PRIORITY to
            // MAX_PRIORITY and is capped by the group's maximum; the loader's default of 3 lies
            // within range.
            thread.setPriority(threadPriority);
            return thread;
        }
    }

}
