package com.renvemex.network.file.client;

/**
 * A request for a connection to the file server key for files of fileType, opened ahead of the
 * uploads (UploadScheduler.submitRequest runs it as a ConnectTask).
 */
public final class PendingRequest implements UploadTask {

  public final String key;
  public final int fileType;

  public PendingRequest(String key, int fileType) {
    this.key = key;
    this.fileType = fileType;
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof PendingRequest) {
      PendingRequest other = (PendingRequest) object;
      return other.key.equals(key) && other.fileType == fileType;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 31 * key.hashCode() + fileType;
  }

  @Override
  public int taskType() {
    return 2;
  }
}
