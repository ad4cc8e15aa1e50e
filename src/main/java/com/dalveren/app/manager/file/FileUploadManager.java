package com.dalveren.app.manager.file;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.renvemex.network.app.support.RequestTracker;
import com.renvemex.network.file.client.ImageUploadChunker;
import com.renvemex.network.file.client.UploadCallback;
import com.renvemex.network.file.scheduler.UploadScheduler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads files to the file server through an UploadScheduler for the requests that wait on them;
 * once a file is uploaded, ImageUploadChunker posts a "file_upload" FileUploadEvent for each.
 */
public final class FileUploadManager {

  /** Request ids waiting on each file id; guarded by itself. */
  public final Map<String, List<String>> pendingRequests = new HashMap<>();
  public final RequestTracker requestTracker = RequestTracker.getInstance();
  /** Path of each file id on its way. */
  public final Map<String, String> uploadingFiles = new ConcurrentHashMap<>();
  public final Set<String> uploadedFiles = Collections.synchronizedSet(new HashSet<String>());
  private final UploadScheduler scheduler = new UploadScheduler();

  /**
   * Uploads the file at filePath, as fileId, to the file server key ("host:port") for requestId.
   * A request for a file already on its way only waits for it.
   */
  public void uploadFile(String key, int fileType, String requestId, String fileId,
      String filePath) throws IOException {
    File file = new File(filePath);
    byte[] data = new byte[(int) file.length()];
    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
      in.readFully(data);
    }
    synchronized (pendingRequests) {
      List<String> waiting = pendingRequests.get(fileId);
      if (waiting == null) {
        waiting = new ArrayList<>();
        pendingRequests.put(fileId, waiting);
      }
      waiting.add(requestId);
      if (uploadingFiles.containsKey(fileId)) {
        return;
      }
      uploadingFiles.put(fileId, filePath);
    }
    scheduler.submitUpload(new ImageUploadChunker(key, fileType, requestId, data, filePath,
        new UploadListener(this, fileId)));
  }

  /** The UploadCallback of one file's upload; ImageUploadChunker ends the upload through it. */
  public static final class UploadListener implements UploadCallback {
    public final FileUploadManager this$0;
    public final String fileId;

    UploadListener(FileUploadManager manager, String fileId) {
      this.this$0 = manager;
      this.fileId = fileId;
    }

    @Override
    public void onBytesSent(int total, int sent) {
      AppLogger.debug("file-uploading %s: %d of %d bytes", fileId, sent, total);
    }

    @Override
    public void onProgress(int progress) {
      AppLogger.debug("file-uploading %s: %d%%", fileId, progress);
    }
  }
}
