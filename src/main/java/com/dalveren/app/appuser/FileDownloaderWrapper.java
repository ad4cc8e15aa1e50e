/*
 * Concrete subclass of the file downloader addon that hands the given downloader factory to its
 * parent unchanged.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.filedownloader.FileDownloader;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;

public final class FileDownloaderWrapper extends FileDownloaderAddon {
    public FileDownloaderWrapper(FileDownloader.Factory builder) {
        super(builder);
    }
}
