package com.renvemex.network.file.client;

/**
 * A task the UploadScheduler queues until the ConnectionPool has a free client for it: 1 is an
 * image upload (ImageUploadChunker), 2 a pending connection (PendingRequest).
 */
public interface UploadTask {

  int taskType();
}
