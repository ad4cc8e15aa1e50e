/*
 * Delivers one response event on the handler thread: it logs the header id, then passes the header
 * and data to the listener if one was given.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;

public final class ReportMessageRunnable implements Runnable {

  public final UploadListener callback;
  public final EnvClient.Header eventMessage;
  public final byte[] data;
  public final GenericUploaderImpl uploader;

  public ReportMessageRunnable(GenericUploaderImpl uploader, EnvClient.Header eventMessage,
      UploadListener callback, byte[] data) {
    this.uploader = uploader;
    this.eventMessage = eventMessage;
    this.callback = callback;
    this.data = data;
  }

  @Override
  public final void run() {
    // eventMessage must be non-null, because its id is read before the listener check.
    String message = "onReportMessage, eventId:" + eventMessage.id;
    uploader.uploader.logger.writeLog("info", "MMSGU_Impl", "GenericUploaderImpl", "onReportMessage", message,
        Thread.currentThread().getName());
    if (callback != null) {
      callback.onResponse(eventMessage, data);
    }
  }
}
