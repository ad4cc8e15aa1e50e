package com.renvemex.network.file.client;

import com.renvemex.network.file.protocol.ImageUploadRequestPart;
import com.renvemex.network.file.scheduler.UploadScheduler;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.thread.ThreadHandler;

/**
 * Sends an ImageUploadChunker's parts over a pooled FileTcpClient, one part per answer of the
 * server. A failed connect or a closed connection reconnects and sends again from the first part
 * not answered, up to maxRetryCount times; then, or once the upload is done, the client goes back
 * to the pool and the scheduler drains its queue.
 */
public final class SendTask implements TcpListener {

  /**
   * The file server's command numbers stand in no file of the project; these are the build's
   * choice: a part goes out under CMD_IMAGE_UPLOAD_PART, and the server answers each stored part
   * with CMD_IMAGE_UPLOAD_PART_ACK (empty body).
   */
  public static final int CMD_IMAGE_UPLOAD_PART = 1;
  public static final int CMD_IMAGE_UPLOAD_PART_ACK = 2;

  public final FileTcpClient client;
  public final UploadScheduler scheduler;
  public ImageUploadChunker upload;
  public int retryCount;
  public int maxRetryCount;
  public ThreadHandler handler;

  public SendTask(FileTcpClient client, UploadScheduler scheduler) {
    this.client = client;
    this.scheduler = scheduler;
  }

  @Override
  public void onStart(int error) {
    if (error != 0) {
      retry();
      return;
    }
    send(upload.createPart(upload.lastPartIndex + 1));
  }

  /** A packet from the server (TcpTaskRunnable hands what it reads to onSend). */
  @Override
  public void onSend(TcpMessage answer) {
    if (answer.command == CMD_IMAGE_UPLOAD_PART_ACK) {
      send(upload.createPart(upload.lastPartIndex + 2));
    }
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
    upload.reportProgress(progress);
  }

  /** A null part means createPart has completed the upload. */
  private void send(ImageUploadRequestPart part) {
    if (part == null) {
      finish();
      return;
    }
    handler.obtainMessage(3, new TcpMessage(CMD_IMAGE_UPLOAD_PART, part.toByteArray()))
        .sendToTarget();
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
