/*
 * Static pools and a main-thread Handler are created when the class loads and are never shut down.
 * submit and submit_IO differ only in which pool runs the work. A Task's runnable wraps
 * doInBackground, catches everything it throws and posts the result back through MAIN.
 */
package com.dalrivex.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work: a small pool for computation (submit, execute, getExecutor) and a larger one
 * for file and network IO (submit_IO). A Task's doInBackground runs on the pool and its result
 * (null when it threw) goes to onComplete on the main thread.
 */
public class JobWorker {
    /**
     * At least two threads even on a single-core device, and one per core beyond that. Tasks queue
     * when all threads are busy.
     */
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));
    /**
     * A cached pool starts a new thread whenever none is idle and ends threads left idle, so slow
     * IO does not wait behind computation in WORKER.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor getExecutor() {
        return WORKER;
    }

    public static void execute(Runnable runnable) {
        // Plain runnables get no error handling here. An exception they throw reaches the thread's
        // uncaught-exception handler instead of being logged.
        WORKER.execute(runnable);
    }

    public static <T> void submit(Task<T> task) {
        WORKER.execute(task.runnable());
    }

    public static <T> void submit_IO(Task<T> task) {
        IO.execute(task.runnable());
    }

    public static void submit_IO(Runnable runnable) {
        IO.execute(runnable);
    }

    public abstract static class Task<T> {
        /**
         * The default returns null, so a Task that overrides only onComplete still gets one
         * main-thread call, with null.
         */
        public T doInBackground() throws Exception {
            return null;
        }

        public void onComplete(T result) {
        }

        Runnable runnable() {
            return new Runnable() {
                @Override
                public void run() {
                    T result = null;
                    try {
                        result = doInBackground();
                    } catch (Throwable t) {
                        LivingLog.logError("JobWorker", "task failed", t);
                    }
                    // The inner Runnable can capture only final locals, so the result is copied
                    // into done before posting.
                    final T done = result;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onComplete(done);
                        }
                    });
                }
            };
        }
    }
}
