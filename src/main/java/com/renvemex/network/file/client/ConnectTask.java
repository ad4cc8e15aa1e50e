package com.renvemex.network.file.client;

import com.renvemex.network.file.scheduler.UploadScheduler;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.thread.ThreadHandler;

/**
 * Opens a pooled FileTcpClient's connection for a PendingRequest, reconnecting up to
 * maxRetryCount times; connected (or out of retries), the client goes back to the pool, its
 * connection open for the uploads, and the scheduler drains its queue.
 */
public final class ConnectTask implements TcpListener {

  public final FileTcpClient client;
  public final UploadScheduler scheduler;
  public PendingRequest request;
  public int retryCount;
  /** As many as an upload of up to 10 chunks gets. */
  public int maxRetryCount = 6;
  public ThreadHandler handler;

  public ConnectTask(FileTcpClient client, UploadScheduler scheduler) {
    this.client = client;
    this.scheduler = scheduler;
  }

  @Override
  public void onStart(int error) {
    if (error != 0) {
      retry();
      return;
    }
    finish();
  }

  @Override
  public void onSend(TcpMessage answer) {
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

  private void retry() {
    if (retryCount < maxRetryCount) {
      retryCount++;
      handler = (ThreadHandler) client.connect(this);
      handler.obtainMessage(2, null).sendToTarget();
    } else {
      finish();
    }
  }

  private void finish() {
    ((ConnectionPool) scheduler.pool).releaseClient(client);
    scheduler.drainQueue();
  }
}
