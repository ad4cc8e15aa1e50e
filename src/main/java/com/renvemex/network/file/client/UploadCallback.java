package com.renvemex.network.file.client;

/** Progress of one file upload, told by its ImageUploadChunker. */
public interface UploadCallback {

  /** sent of total bytes are on their way. */
  void onBytesSent(int total, int sent);

  void onProgress(int progress);
}
