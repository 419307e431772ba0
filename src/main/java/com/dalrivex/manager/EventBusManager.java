/*
 * Lazily creates one process-wide EventBus whose background delivery runs on a fixed pool of 20
 * non-daemon threads at maximum priority. Thread naming and priority come from a private
 * ThreadFactory that is handed to the executor.
 */
package com.dalrivex.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus管理器
 */
public class EventBusManager {

    private static EventBusManager instance;

    private EventBus eventBus;
    /**
     * Used as both the core and the maximum pool size.
     */
    private int poolSize = 20;
    private int threadPriority = Thread.MAX_PRIORITY;

    private static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        DefaultThreadFactory(int priority, String namePrefix) {
            this.priority = priority;
            this.group = Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory gets its own prefix: the first gives
            // "event-pool-1-thread-1", "event-pool-1-thread-2", and so on, and the second gives
            // "event-pool-2-thread-…".
            this.namePrefix = namePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM use its default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // Threads inherit daemon status from their creator, so it is cleared to keep pool
            // threads from being daemons.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }

    public static ThreadPoolExecutor createExecutor(int poolSize, int priority) {
        LinkedBlockingQueue<Runnable> lbq = new LinkedBlockingQueue<>();
        // With core equal to max and an unbounded queue, the pool never grows past poolSize; extra
        // tasks wait in the queue instead of being rejected.
        return new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS,
                lbq, createThreadFactory(priority, "event-pool-"));
    }

    private static ThreadFactory createThreadFactory(int priority, String threadPollName) {
        return new DefaultThreadFactory(priority, threadPollName);
    }

    public synchronized static EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public EventBus getEventBus() {
        if (eventBus == null) {
            // The executor is built only on the first call, and later calls return the same bus.
            eventBus = EventBus.builder().executorService(createExecutor(poolSize, threadPriority)).build();
        }
        return eventBus;

    }

}
