package com.renvemex.network.file.client;

import com.renvemex.network.file.scheduler.UploadScheduler;
import com.renvemex.network.tcp.TcpMessage;

/**
 * Opens a pooled FileTcpClient's connection for a PendingRequest, reconnecting up to
 * maxRetryCount times; connected (or out of retries), the client goes back to the pool, its
 * connection open for the uploads, and the scheduler drains its queue.
 */
public final class ConnectTask extends PooledTask {

  public PendingRequest request;

  public ConnectTask(FileTcpClient client, UploadScheduler scheduler) {
    super(client, scheduler);
    // As many as an upload of up to 10 chunks gets.
    maxRetryCount = 6;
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
}
