/*
 * Fixed download outcomes, each carrying an integer code from 0 to 4 returned by getValue.
 */
package com.ixbevo.dynamo.template.download;

public enum DownloadStatus {
    SUCCESS(0),
    DOWNLOAD_FAIL(1),
    RENAME_ERROR(2),
    MD5_ERROR(3),
    DOWNLOAD_ON_PROGRESS(4);

    DownloadStatus(int value) {
        mValue = value;
    }

    public final int getValue() {
        return mValue;
    }

    private final int mValue;
}
