package io.reactivex;

import com.dalveren.sz.common.ussupload.parser.UploadResponse;

/**
 * Base of the log adapters that LogManager hands each message to; by default a message is dropped.
 * The upload callbacks extend it too: l reports progress, m a failed and n a finished upload; the
 * base ignores all three.
 */
public class e {
    public void i(String message) {
    }

    public void l(long uploaded, long totalSize) {
    }

    public void m(UploadResponse response) {
    }

    public void n(UploadResponse response) {
    }
}
