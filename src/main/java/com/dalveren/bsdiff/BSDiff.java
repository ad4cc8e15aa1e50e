package com.dalveren.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a binary patch in the BSDIFF40 format (bzip2-compressed control, diff and extra blocks)
 * to an old file, writing the new file. Status 0 means the new file was written; any other value
 * means it was not.
 */
public final class BSDiff {
    public static final int OK = 0;
    /** The patch is not a BSDIFF40 patch, or its blocks do not fit the sizes it declares. */
    public static final int CORRUPT_PATCH = 1;
    /** A file could not be read or written. */
    public static final int IO_ERROR = 2;

    private static final byte[] MAGIC = {'B', 'S', 'D', 'I', 'F', 'F', '4', '0'};

    private BSDiff() {
    }

    public static int patch(String oldPath, String patchPath, String newPath) {
        byte[] oldData;
        byte[] patchData;
        try {
            oldData = Files.readAllBytes(new File(oldPath).toPath());
            patchData = Files.readAllBytes(new File(patchPath).toPath());
        } catch (IOException e) {
            return IO_ERROR;
        }
        byte[] newData;
        try {
            newData = apply(oldData, patchData);
        } catch (IOException e) {
            return CORRUPT_PATCH;
        }
        if (newData == null) {
            return CORRUPT_PATCH;
        }
        try (OutputStream out = new FileOutputStream(newPath)) {
            out.write(newData);
        } catch (IOException e) {
            new File(newPath).delete();
            return IO_ERROR;
        }
        return OK;
    }

    /** Returns the patched bytes, or null when the patch does not fit its header. */
    static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < 32) {
            return null;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (patch[i] != MAGIC[i]) {
                return null;
            }
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || 32 + ctrlLen + diffLen > patch.length) {
            return null;
        }
        int diffStart = 32 + (int) ctrlLen;
        int extraStart = diffStart + (int) diffLen;
        try (DataInputStream ctrl = block(patch, 32, (int) ctrlLen);
             DataInputStream diff = block(patch, diffStart, (int) diffLen);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] newData = new byte[(int) newSize];
            byte[] triple = new byte[8];
            int newPos = 0;
            long oldPos = 0;
            while (newPos < newSize) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(triple);
                    c[i] = offtin(triple, 0);
                }
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] > newSize) {
                    return null;
                }
                diff.readFully(newData, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    long o = oldPos + i;
                    if (o >= 0 && o < oldData.length) {
                        newData[newPos + i] += oldData[(int) o];
                    }
                }
                newPos += (int) c[0];
                oldPos += c[0];
                if (newPos + c[1] > newSize) {
                    return null;
                }
                extra.readFully(newData, newPos, (int) c[1]);
                newPos += (int) c[1];
                oldPos += c[2];
            }
            return newData;
        } catch (EOFException e) {
            return null;
        }
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        InputStream raw = new ByteArrayInputStream(patch, offset, length);
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /** Reads the sign-magnitude little-endian 64-bit integer of the format. */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
