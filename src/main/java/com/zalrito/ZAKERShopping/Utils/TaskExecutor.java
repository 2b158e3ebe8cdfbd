/*
 * Runs tasks on one process-wide ThreadPoolExecutor built in the static initializer and shared by
 * every static method. Two core threads take tasks, and extra tasks wait in a 100-slot queue. More
 * threads, up to five in total, start only when that queue is full, and beyond that the oldest
 * queued task is dropped.
 */
package com.zalrito.ZAKERShopping.Utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
    private static TaskExecutor instance = null;
    private static ThreadPoolExecutor mExecutor = null;

    static
    {
        mExecutor = new ThreadPoolExecutor(2, 5, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue(100), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static void clearQueue()
    {
        // Removes tasks still waiting in the queue; tasks already running carry on.
        mExecutor.getQueue().clear();
    }

    public static void execute(Runnable task)
    {
        mExecutor.execute(task);
    }

    public static synchronized TaskExecutor getInstance()
    {
        TaskExecutor executor;
        if (instance != null)
        {
            executor = instance;
        }
        else
        {
            executor = new TaskExecutor();
            instance = executor;
        }
        return executor;
    }

    public static void remove(Runnable task)
    {
        mExecutor.remove(task);
    }
}
