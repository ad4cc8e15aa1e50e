package com.renvemex.network.file.client;

import com.renvemex.network.file.scheduler.UploadScheduler;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.thread.ThreadHandler;

/**
 * A scheduler's task on a pooled FileTcpClient: a failed connect or a closed connection reconnects
 * up to maxRetryCount times; then, or once the task is done, the client goes back to the pool and
 * the scheduler drains its queue.
 */
public abstract class PooledTask implements TcpListener {

  public final FileTcpClient client;
  public final UploadScheduler scheduler;
  public int retryCount;
  public int maxRetryCount;
  public ThreadHandler handler;

  protected PooledTask(FileTcpClient client, UploadScheduler scheduler) {
    this.client = client;
    this.scheduler = scheduler;
  }

  @Override
  public void onMessage(TcpMessage message) {
  }

  @Override
  public void onClose(int error) {
    retry();
  }

  @Override
  public void onProgress(int written, int progress) {
  }

  protected void retry() {
    if (retryCount < maxRetryCount) {
      retryCount++;
      handler = (ThreadHandler) client.connect(this);
      handler.obtainMessage(2, null).sendToTarget();
    } else {
      finish();
    }
  }

  protected void finish() {
    ((ConnectionPool) scheduler.pool).releaseClient(client);
    scheduler.drainQueue();
  }
}
