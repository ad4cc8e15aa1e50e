/*
 * Hands pending requests and image uploads to clients from a ConnectionPool, and queues them when
 * no client is free. A submit either binds the item to a new task, registers that task as the
 * client's listener through connect and posts message 2 to the returned handler, or adds the item
 * to the queue. drainQueue retries the queue from its head and stops at the first item that still
 * cannot be placed. All three methods synchronize on the scheduler, so the submit calls made
 * inside drainQueue re-enter the same lock.
 */
package com.renvemex.network.file.scheduler;

import com.renvemex.network.file.client.ConnectTask;
import com.renvemex.network.file.client.ConnectionPool;
import com.renvemex.network.file.client.FileTcpClient;
import com.renvemex.network.file.client.ImageUploadChunker;
import com.renvemex.network.file.client.PendingRequest;
import com.renvemex.network.file.client.SendTask;
import com.renvemex.network.file.client.UploadTask;
import com.renvemex.network.thread.ThreadHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handle scheduling of queued request and upload, with connection pool as the pool for executor
 * of task.
 */
public final class UploadScheduler {

  /**
   * 0 for the scheduler built by the no-argument constructor; 1 for the two-string form, which is
   * used only by toString.
   */
  public final int kind;

  // list holding pending items
  public Serializable queue;

  public Object pool;

  public UploadScheduler() {
    kind = 0;
    queue = new ArrayList<>();
    pool = new ConnectionPool();
  }

  public synchronized boolean submitRequest(PendingRequest request) {
    // A null client means the pool had none to give, and the request is queued instead.
    FileTcpClient connection = ((ConnectionPool) pool).acquireClient(request.key, request.fileType);
    if (connection != null) {
      ConnectTask connect = new ConnectTask(connection, this);
      if (connect.request == null) {
        connect.request = request;
        connect.retryCount = 0;
        ThreadHandler handler = (ThreadHandler) connect.client.connect(connect);
        connect.handler = handler;
        handler.obtainMessage(2, null).sendToTarget();
      }
      return true;
    } else {
      // Requests go to the tail and are never added twice; uploads go to the head, so drainQueue
      // retries them first.
      if (!((List<UploadTask>) queue).contains(request)) {
        // pending connection not acquired, add to queue
        ((List<UploadTask>) queue).add(request);
      }
    }
    return false;
  }

  public synchronized boolean submitUpload(ImageUploadChunker upload) {
    FileTcpClient connection = ((ConnectionPool) pool).acquireClient(upload.key, upload.fileType);
    if (connection != null) {
      SendTask send = new SendTask(connection, this);
      if (send.upload == null) {
        // Larger uploads get more retries: 11 chunks (over 40960 bytes) give 8, and 10 or fewer
        // give 6.
        send.maxRetryCount = upload.chunkCount > 10 ? 8 : 6;
        send.upload = upload;
        send.retryCount = 0;
        ThreadHandler handler = (ThreadHandler) connection.connect(send);
        send.handler = handler;
        handler.obtainMessage(2, null).sendToTarget();
      }
      return true;
    } else {
      if (!((List<UploadTask>) queue).contains(upload)) {
        // pending upload not acquired, add to queue
        ((List<UploadTask>) queue).add(0, upload);
      }
    }
    return false;
  }

  public synchronized void drainQueue() {
    while (!((List<UploadTask>) queue).isEmpty()) { // loop to drain and submit
      UploadTask item = ((List<UploadTask>) queue).get(0);
      boolean isDrained = false;
      switch (item.taskType()) {
        case 1:
          isDrained = submitUpload((ImageUploadChunker) item);
          break;
        case 2:
          isDrained = submitRequest((PendingRequest) item);
          break;
        default:
          isDrained = false;
      }

      // The failing item stays at the head, and its submit call did not add it again because
      // contains already found it, so the queue does not grow. An unknown taskType also stops
      // draining here.
      if (!isDrained) {
        break;
      }
      ((List<UploadTask>) queue).remove(0);
    }
  }

  public UploadScheduler(String first, String second) {
    kind = 1;
    // Here queue and pool hold the two strings, which toString joins as "first, second".
    queue = first;
    pool = second;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return (String) queue + ", " + (String) pool;
      default:
        return super.toString();
    }
  }
}
