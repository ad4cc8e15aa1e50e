/*
 * Holds one uploaded file's name and id; both start as empty strings, and toString formats them
 * for logging.
 */
package com.dalveren.sz.picuploadsdk.upload;

public final class FileInfo {

    public String fileName;
    public String fileId;

    @Override
    public String toString() {
        return "FileInfo{" +
                "file_name=\'" + this.fileName + '\'' +
                ", file_id=\'" + this.fileId + '\'' +
                '}';
    }

    public FileInfo() {
        this.fileName = "";
        this.fileId = "";
    }
}
