package com.dalveren.shpssdk.net.report;

import java.io.Closeable;

/** Closes streams, cursors and sockets, ignoring nulls and failures to close. */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // already closed or broken: nothing left to release
            }
        }
    }

    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeAll(Closeable... closeables) {
        closeQuietly(closeables);
    }
}
