/*
 * Error handler for a font download subscription: it clears the downloader's active subscription,
 * runs a_2.a on the directory and starts the same download again.
 */
package com.dalveren.sz.szwidget.roboto.download;

public final class FontDownloadErrorConsumer implements io.reactivex.functions.Consumer {
    public final RobotoFontDownloader downloader;

    public final String directory;

    public final String url;

    public final String fileName;

    public FontDownloadErrorConsumer(
            RobotoFontDownloader downloader, String directory, String url,
            String fileName) {
        this.downloader = downloader;
        this.directory = directory;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void accept(Object t1) {
        // Must come before download(), whose non-null disposable guard would otherwise return
        // without retrying; the retry still counts toward the downloader's two-attempt cap.
        downloader.cancelDownload();
        // clear the target and try once more
        androidx.recyclerview.a_2.a(directory);
        downloader.download(url, directory, fileName);
    }
}
