package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.h;

/**
 * Extractor for MPEG transport streams: a is the mode (0 multi-program, 1 single program, 2 HLS),
 * b the adjuster for the stream's timestamps and c the factory of its payload readers.
 */
public final class c0 implements h {
    public final int a;
    public final com.google.android.exoplayer2.util.c0 b;
    public final g c;

    public c0(int mode, com.google.android.exoplayer2.util.c0 timestampAdjuster, g payloadReaderFactory) {
        this.a = mode;
        this.b = timestampAdjuster;
        this.c = payloadReaderFactory;
    }
}
