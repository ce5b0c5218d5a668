package com.brirorix.roomdemo.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for all database work, so queued writes and reloads run in order.
 */
public class AppExecutors {
    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor diskIO;

    private AppExecutors(Executor diskIO) {
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                // Runs tasks one at a time, in the order they were submitted.
                sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
            }
        }
        return sInstance;
    }

    /**
     * Tests queue work here too, to wait for the app's pending work.
     */
    public Executor diskIO() {
        return diskIO;
    }
}
