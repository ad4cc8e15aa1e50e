/*
 * Defines the contract for the uploaders in this package. A caller fills an UploadParams for a
 * main file and an attached file, passes it with an UploadOption to upload, and hears back through
 * an UploadListener. The nested classes only hold public fields and check nothing, so an uploader
 * reads whatever the caller left there, including default zeros and nulls.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.ServiceCertificate;

public abstract class BaseUploader {
    /**
     * Failure kinds passed to onUploadResult next to the result object.
     */
    public enum UploadError {
        GetUploadIdFailed,
        UploadFileFailed,
        UploadAttachFileFailed,
        MergeFileFailed,
        UploadCancel,
    }

    /** Told of one file's upload: its progress in bytes, then its result (status null on success). */
    public interface UploadListener {
        void onProgress(long uploadedBytes, long totalBytes, int chunkIndex);

        void onUploadResult(com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult result,
                UploadError status);
    }

    public static final class UploadOption {
        public int retryCount;
        public int timeout;

        @Override
        @NonNull
        public final String toString() {
            // backoffTime is printed as a fixed 0 because the class holds no such field.
            return "USSUploadOption{" +
                    "retryCount=" + retryCount +
                    "timeout=" + timeout +
                    ", backoffTime=" + 0 +
                    '}';
        }
    }

    /**
     * The file* fields describe the main file and the attachFile* fields the attached one.
     * WsUploadManager adds fileSize and attachFileSize to get the progress total, and uses
     * fileName and attachFileName as the last part of the play URLs.
     */
    public static final class UploadParams {

        public int fileIndex;
        public ServiceCertificate serviceCertificate;
        public MimeType mimeType;
        public String filePath;
        public String fileName;
        public String fileId;
        public String fileMd5;
        public long fileSize;

        public String attachFilePath;
        public String attachFileName;
        public String attachFileId;
        public String attachFileMd5;
        public long attachFileSize;

        public Context context;

        public String serviceId;
        public int retryCount;

        @Override
        @NonNull
        public final String toString() {
            // serviceIndex is printed as a fixed 0, and context appears through its own toString.
            return "UploadParams{" +
                    "fileIndex=" + fileIndex +
                    ", serviceCertificate=" + serviceCertificate +
                    ", mimeType=" + mimeType +
                    ", filePath='" + filePath + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileId='" + fileId + '\'' +
                    ", fileMd5='" + fileMd5 + '\'' +
                    ", fileSize=" + fileSize +

                    ", attachFilePath='" + attachFilePath + '\'' +
                    ", attachFileName='" + attachFileName + '\'' +
                    ", attachFileId='" + attachFileId + '\'' +
                    ", attachFileMd5='" + attachFileMd5 + '\'' +
                    ", attachFileSize=" + attachFileSize +

                    ", context=" + context +
                    ", serviceId='" + serviceId + '\'' +
                    ", serviceIndex=" + 0 +
                    '}';
        }
    }

    /**
     * WsUploadManager keeps a reference to params, and its progress tasks read fields from it when
     * they run, so changes made after this call show up in later reports.
     */
    public abstract void upload(UploadParams params, UploadOption option);

    public abstract void setListener(UploadListener listener);

}
