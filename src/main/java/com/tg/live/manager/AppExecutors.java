package com.tg.live.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理：应用共用的后台线程。
 * <p>
 * getExecutor runs several jobs at a time (downloads of gift images and files); getBackgroundExecutor
 * runs one job after another, so disk and database writes keep their order; workExecutor gives each
 * job a thread of its own, for a job that takes its thread over (one that runs a Looper).
 */
public class AppExecutors {
    private static volatile AppExecutors instance;

    private final ExecutorService executor;
    private final ExecutorService backgroundExecutor;
    private final ExecutorService workExecutor;

    private AppExecutors() {
        // At most four downloads run at once. Further jobs wait in the pool's unbounded queue.
        executor = Executors.newFixedThreadPool(4, new NamedThreadFactory("app-pool"));
        // One thread, so jobs run in the order they were submitted.
        backgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("app-background"));
        // A new thread is made whenever none is idle, so a job that keeps its thread never blocks
        // another job.
        workExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("app-work"));
    }

    /**
     * 单例模式
     */
    public static AppExecutors getInstance() {
        // Double-checked locking. instance must stay volatile so no thread sees a half-built
        // object.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * 下载等并发任务
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 顺序执行的磁盘、数据库任务
     */
    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * 独占线程的任务
     */
    public ExecutorService workExecutor() {
        return workExecutor;
    }

    /**
     * Daemon threads with a readable name, so a pending job never keeps the process alive.
     */
    private static final class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1 for each factory, e.g. app-pool-1.
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
