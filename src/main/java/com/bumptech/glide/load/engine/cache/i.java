package com.bumptech.glide.load.engine.cache;

import android.content.Context;

/**
 * This program's name for Glide's {@link MemorySizeCalculator}: the bitmap pool size (a), the
 * memory cache size (b) and the array pool size (d) it computed for the device, in bytes.
 */
public final class i {
    public final int a;
    public final int b;
    public final int d;

    public i(a_2 builder) {
        MemorySizeCalculator calculator = builder.build();
        this.a = calculator.getBitmapPoolSize();
        this.b = calculator.getMemoryCacheSize();
        this.d = calculator.getArrayPoolSizeInBytes();
    }

    /** The calculator's builder for a context, with Glide's defaults. */
    public static final class a_2 {
        private final MemorySizeCalculator.Builder builder;

        public a_2(Context context) {
            builder = new MemorySizeCalculator.Builder(context);
        }

        MemorySizeCalculator build() {
            return builder.build();
        }
    }
}
