package com.dalveren.shpssdk.util.stream;

import com.dalveren.shpssdk.codec.StringCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * StreamUtils
 *
 * Utility class for stream operations.
 */
public final class StreamUtils {

    /** Default buffer size for copying streams */
    private static int bufferSize = 4096;

    /**
     * Checks that {@code off} and {@code len} describe a range inside the array,
     * like {@code Objects.checkFromIndexSize}.
     *
     * @param buf array
     * @param off offset
     * @param len len
     * @throws IndexOutOfBoundsException illegal arguments
     */
    public static void checkOffsetAndCount(byte[] buf, int off, int len) {
        // A null array throws NullPointerException before any range check.
        Objects.requireNonNull(buf);
        // The OR is negative if off, len or the space left after the range is negative. For
        // example, length 10, off 8 and len 4 gives 10 - 8 - 4 = -2, so it throws. A range ending
        // exactly at the array end, such as off 6 and len 4, passes.
        if ((off | len | (buf.length - off - len)) < 0) {
            throw new IndexOutOfBoundsException();
        }
    }

    // ---- copy ----

    /**
     * Copies all bytes from the input stream to the output stream.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        copyWithBufferSize(input, output, bufferSize);
    }

    /**
     * Copies up to {@code limit} bytes from the input stream to the output stream.
     * Throws {@link StreamReadException} if the input holds more bytes than the limit.
     *
     * @return the number of bytes actually copied
     */
    public static long copyLimited(InputStream input, long limit, OutputStream output) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        int read;
        // Only -1 ends the loop. A read of 0 bytes just loops again.
        while ((read = input.read(buffer, 0, bufferSize)) >= 0) {
            // This check runs before writing, so bytes beyond the limit never reach output. Bytes
            // from earlier reads stay written. For example, with limit 10, reads of 6 and 4 pass
            // and a further read of 1 throws. Comparing limit - total avoids overflow near
            // Long.MAX_VALUE.
            if (limit - total < read) {
                throw new StreamReadException(
                        StringCodec.decryptHex("311601145538011305131B1A02", "uwuuuwwvw"));
            }
            total += read;
            output.write(buffer, 0, read);
        }
        return total;
    }

    /**
     * Copies all bytes from the input stream to the output stream with the given buffer size.
     *
     * @param input source stream
     * @param output destination stream
     * @param bufferSize buffer size used to read/write
     * @throws IOException if I/O fails
     */
    public static void copyWithBufferSize(InputStream input, OutputStream output, int bufferSize) throws IOException {
        // bufferSize must be greater than zero. A negative size throws NegativeArraySizeException
        // here.
        byte[] buffer = new byte[bufferSize];
        int read;
        while ((read = input.read(buffer, 0, bufferSize)) >= 0) {
            output.write(buffer, 0, read);
        }
    }

    // ---- read ----

    /**
     * Reads from the input stream into the buffer until {@code length} bytes are read
     * or the end of stream is reached.
     *
     * @return the number of bytes actually read
     */
    public static int readFullyAt(InputStream input, byte[] buf, int off, int length) throws IOException {
        int total = 0;
        while (total < length) {
            // Each read lands at off + total, so partial reads are appended in order. A short
            // count is returned only at end of stream. A length of 0 returns 0 without reading.
            int read = input.read(buf, off + total, length - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    /**
     * Reads and discards all remaining bytes from the input stream.
     */
    public static void drain(InputStream input) throws IOException {
        byte[] buffer = new byte[bufferSize];
        // This blocks until the stream reports end of stream.
        while (input.read(buffer, 0, bufferSize) >= 0) {
            // discard bytes
        }
    }

    public static void writeTo(ByteArrayOutputStream output, OutputStream dst) throws IOException {
        output.writeTo(dst);
    }

    /**
     * Reads all bytes from the input stream and returns them as a byte array.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        // No size cap applies, so the whole stream is held in memory. readBytes enforces a
        // maximum.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    /**
     * Reads from the input stream into the buffer until the buffer is full or the end of stream is reached.
     *
     * @param input the input stream to read from
     * @param buf   the buffer to read into
     * @return the number of bytes actually read
     * @throws IOException if an I/O error occurs
     */
    public static int readFully(InputStream input, byte[] buf) throws IOException {
        // A null buf throws NullPointerException when buf.length is read.
        return readFullyAt(input, buf, 0, buf.length);
    }

    /**
     * Reads all remaining bytes from the input stream and returns them as a byte array.
     * Throws {@link StreamReadException} if the stream holds more than {@code length} bytes.
     *
     * @param input  the input stream to read from
     * @param length the maximum number of bytes to read
     * @return the byte array read
     * @throws IOException if an I/O error occurs
     */
    public static byte[] readBytes(InputStream input, int length) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The int length widens to long. The copied count is not needed because the array length
        // gives it.
        copyLimited(input, length, output);
        return output.toByteArray();
    }
}
