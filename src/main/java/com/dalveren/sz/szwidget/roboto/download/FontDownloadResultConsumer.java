/*
 * Result handler for a font download subscription: it clears the downloader's active subscription
 * and, when the save step reported false, runs a_2.a on the directory and starts the same download
 * again.
 */
package com.dalveren.sz.szwidget.roboto.download;

public final class FontDownloadResultConsumer implements io.reactivex.functions.Consumer {
    public final RobotoFontDownloader downloader;

    public final String directory;

    public final String url;

    public final String fileName;

    public FontDownloadResultConsumer(
            RobotoFontDownloader downloader, String directory, String url,
            String fileName) {
        this.downloader = downloader;
        this.directory = directory;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void accept(Object t1) {
        // The value mapped by the save step is expected to be a Boolean; a null would fail when
        // unboxed in the check below.
        Boolean success = (Boolean) t1;
        // Cleared on success too, so a later download() call is not stopped by the in-flight
        // guard.
        downloader.cancelDownload();
        if (!success) {
            // clear the target and try once more
            androidx.recyclerview.a_2.a(directory);
            downloader.download(url, directory, fileName);
        }
    }
}
