/*
 * Splits one byte array into 4096-byte parts and builds each upload part on demand by index,
 * reporting byte progress through the callback before each part. Asking for an index at or past
 * the chunk count finishes the upload. It then marks every request waiting on the file as
 * uploaded, posts an event for each, moves the file's path from uploadingFiles to uploadedFiles in
 * the owning manager, and returns null. Equality ignores the bytes and the path, which lets the
 * scheduler's queue skip duplicate tasks.
 */
package com.renvemex.network.file.client;

import com.renvemex.network.file.protocol.ImageUploadRequestPart;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventResult;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.manager.FileUploadEvent;
import com.dalveren.app.manager.file.FileUploadManager;

import java.util.List;

import okio.ByteString;

/**
 * Chunk of image data, used as ImageUpload request. Convert single image file into chunks,
 * with fixed maximum size of 4KB.
 */
public final class ImageUploadChunker implements UploadTask {

  public byte[] data;
  public int chunkCount;
  public String requestId;
  /**
   * Stays -1 until createPart runs; after that it is one less than the last index asked for.
   */
  public int lastPartIndex;

  // contained in chunker for identifying whether scheduled task is same as upload task
  public String fileName;
  public String key;
  public int fileType;
  public UploadCallback callback;

  public ImageUploadChunker(String key, int fileType, String requestId,
      byte[] data, String filePath, UploadCallback callback) {
    this.data = data;
    // Rounds up. 10000 bytes gives 2.44, so 3 parts of 4096, 4096 and 1808 bytes. An empty array
    // gives 0, so the first createPart call already finishes.
    this.chunkCount = (int)Math.ceil((float)data.length / 4096);
    this.requestId = requestId;
    this.fileName = filePath;
    this.callback = callback;
    this.key = key;
    this.fileType = fileType;
    lastPartIndex = -1;
  }

  public ImageUploadRequestPart createPart(int partId) {
    // Set before the end check, so the finishing call leaves it at chunkCount - 1.
    lastPartIndex = partId - 1;
    int offset = partId * 4096;
    if (partId >= this.chunkCount) { // last part already sent, exceeding limit
      callback.onBytesSent(data.length, data.length);
      // upload finished: notify the waiting requests and mark the file as uploaded
      FileUploadManager.UploadListener listener = (FileUploadManager.UploadListener) callback;
      AppLogger.debug("file-uploading onFinish for %s", listener.fileId);
      // Locked on the manager's map so the waiting request ids cannot change while each is marked
      // uploaded and given a file_upload event.
      synchronized (listener.this$0.pendingRequests) {
        List<String> requestIds = listener.this$0.pendingRequests.get(listener.fileId);
        AppLogger.debug("remove onSuccess:" + listener.fileId);
        if (requestIds != null) {
          EventResult result = new EventResult(0);
          for (String id : requestIds) {
            listener.this$0.requestTracker.onUploaded(id);
            EventBus.post("file_upload", new FileUploadEvent(id, result),
                EventBus.BusType.NETWORK_BUS);
          }
          listener.this$0.pendingRequests.remove(listener.fileId);
        } else {
          AppLogger.error("Error in removing onSuccess:" + listener.fileId);
        }
      }
      FileUploadManager manager = listener.this$0;
      String path = manager.uploadingFiles.remove(listener.fileId);
      manager.uploadedFiles.add(path);
      // null tells the caller there are no more parts.
      return null;
    }

    // Reported before the part is built, so the offset counts only the bytes of earlier parts:
    // part 2 reports 8192.
    callback.onBytesSent(this.data.length, offset);
    int chunkSize = 4096;
    // Only the last part can be shorter. For 10000 bytes and part 2, 10000 < 12288, so the part
    // holds 10000 - 8192 = 1808 bytes.
    if (data.length < offset + 4096) {
      chunkSize = data.length - offset;
    }
    byte[] chunk = new byte[chunkSize];
    System.arraycopy(data, offset, chunk, 0, chunk.length);
    ImageUploadRequestPart.Builder part = new ImageUploadRequestPart.Builder();
    part.PartId = partId;
    part.Content = ByteString.of(chunk);
    part.RequestId = requestId;
    return part.build();
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof ImageUploadChunker) {
      ImageUploadChunker uploader = (ImageUploadChunker) object;
      // data and fileName are not compared, so tasks with the same key, type, callback and request
      // id are equal; the scheduler's List.contains checks rely on this.
      return uploader.key.equals(key)
          && uploader.fileType == fileType
          && callback.equals(uploader.callback)
          && requestId.equals(uploader.requestId);
    }
    return false;
  }

  @Override
  public int taskType() {
    // Type 1 makes UploadScheduler.drainQueue resubmit this task through submitUpload.
    return 1;
  }

  public void reportProgress(int progress) {
    callback.onProgress(progress);
  }
}
