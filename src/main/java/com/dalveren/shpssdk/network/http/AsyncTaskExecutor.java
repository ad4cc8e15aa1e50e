/*
 * Runs submitted tasks on a private thread pool, handing each one to ExecutorProxy rather than
 * calling the executor directly.
 */
package com.dalveren.shpssdk.network.http;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncTaskExecutor {
  /**
   * The work queue is unbounded, so queued tasks wait instead of the pool growing past three
   * threads.
   */
  private final ExecutorService executor = new ThreadPoolExecutor(3, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
  
  public void execute(Runnable runnable) {
    ExecutorProxy.execute(this.executor, runnable);
  }
}
