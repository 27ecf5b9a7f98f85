package com.quaderia.sdk.internal.utils.tasks;

import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	protected final ExecutorService workerPool;
	protected final ScheduledExecutorService scheduler;
	protected final Handler mainHandler;
	
	/**
	 * Built eagerly at class load, so the null check in getInstance only matters if the field is
	 * set to null elsewhere.
	 */
	static volatile TaskExecutor instance = new TaskExecutor();
	
	protected TaskExecutor() {
        // The cached pool grows without limit, so many slow tasks each get their own thread.
        workerPool = Executors.newCachedThreadPool();
        // One scheduler thread, so submitted and delayed tasks run one at a time, and a long task
        // delays the rest.
        scheduler = Executors.newScheduledThreadPool(1);
		// Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
		// this.
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	 /**
	  * Double-checked locking; the volatile field ensures another thread never sees a partly built
	  * instance.
	  */
	 public static TaskExecutor getInstance() {
         if (instance == null) {
             synchronized (LOCK) {
                 if (instance == null)
                     instance = new TaskExecutor();
             }
         }

         return instance;
     }

     private static final Object LOCK = new Object();

	/**
	 * Execute a Runnable in a worker thread.
	 * @param task The Runnable to execute.
	 */
	public final void execute(Runnable task){
        Timber.d("Executing new runnable " + task.toString());
		workerPool.execute(task);
	}
	
	/**
	 * Execute a Runnable in the main thread by using a Handler.
	 * @param task The Runnable to execute.
	 */
	public final void runOnMainThread(Runnable task){
		mainHandler.post(task);
	}
	
	/**
	 * Execute a Runnable in the scheduler thread.
	 * @param task The Runnable to execute.
	 */
	public final void submitOnScheduler(Runnable task) {
        Timber.d("Executing new runnable on schedule thread " + task.toString());
		scheduler.submit(task);
	}

    /**
     * Execute a Runnable in the scheduler thread with a delay.
     * @param task The Runnable to execute.
     * @param delay the time in milliseconds from now to delay execution
     */
    public final ScheduledFuture scheduleDelayed(Runnable task, long delay) {
        Timber.d("Executing new runnable with delay " + delay + " ms : " + task.toString());
        // Delay is in milliseconds; the returned future can cancel the task before it runs.
        return (scheduler.schedule(task, delay, TimeUnit.MILLISECONDS));
    }
}
