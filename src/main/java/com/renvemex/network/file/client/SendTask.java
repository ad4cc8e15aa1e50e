package com.renvemex.network.file.client;

import com.renvemex.network.file.protocol.ImageUploadRequestPart;
import com.renvemex.network.file.scheduler.UploadScheduler;
import com.renvemex.network.tcp.TcpMessage;

/**
 * Sends an ImageUploadChunker's parts over a pooled FileTcpClient, one part per answer of the
 * server; after a reconnect it sends again from the first part not answered.
 */
public final class SendTask extends PooledTask {

  /**
   * The file server's command numbers stand in no file of the project; these are the build's
   * choice: a part goes out under CMD_IMAGE_UPLOAD_PART, and the server answers each stored part
   * with CMD_IMAGE_UPLOAD_PART_ACK (empty body).
   */
  public static final int CMD_IMAGE_UPLOAD_PART = 1;
  public static final int CMD_IMAGE_UPLOAD_PART_ACK = 2;

  public ImageUploadChunker upload;

  public SendTask(FileTcpClient client, UploadScheduler scheduler) {
    super(client, scheduler);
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
}
