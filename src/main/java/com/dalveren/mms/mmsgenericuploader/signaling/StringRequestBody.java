/*
 * An OkHttp RequestBody that sends a fixed string, encoded with the platform's default charset,
 * under an optional media type.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class StringRequestBody extends RequestBody {
    public final String content;
    public final String mediaTypeText;

    public StringRequestBody(String content, String mediaTypeText) {
        this.content = content;
        this.mediaTypeText = mediaTypeText;
    }

    @Override
    public MediaType contentType() {
        // An empty or null type text gives no Content-Type.
        return !TextUtils.isEmpty(mediaTypeText) ? MediaType.parse(mediaTypeText) : null;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        // Empty content writes nothing and opens no source.
        if (!TextUtils.isEmpty(content)) {
            byte[] bytes = content.getBytes();
            source = Okio.source(new ByteArrayInputStream(bytes));

            // copy the content into the sink in chunks of at most 2048 bytes
            long read;
            // Reads straight into the sink's buffer: a 5000-byte body moves as 2048, 2048 and 904
            // bytes, then is flushed once.
            for (long total = 0L; total < bytes.length; total += read) {
                read = source.read(bufferedSink.buffer(), Math.min(2048L, bytes.length - total));
                if (read == -1L) {
                    break;
                }
            }
            bufferedSink.flush();
        }

        if (source != null) {
            source.close();
        }
    }

    @Override
    public long contentLength() {
        // Encodes the string again with the same charset, so the length matches the bytes writeTo
        // sends.
        return content.getBytes().length;
    }
}
