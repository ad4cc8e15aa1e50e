/*
 * Computes a content hash for a byte array or for a stream of known length and returns it as
 * URL-safe Base64 text. hashBytes wraps the array in a stream and passes its length to hashStream,
 * which digests the input in 4 MiB blocks with SHA-1. For input that fits in one block, the result
 * is that block's digest. For longer input, the result is a SHA-1 over the block digests joined in
 * block order. Either way, one marker byte chosen by which case was taken precedes the 20-byte
 * digest.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHashUtil {
    /**
     * Marker byte written before the digest when the input fits in a single block.
     */
    private static final int AUTH_UPLOAD = 22;
    /**
     * Marker byte used for input of more than one block; the int is narrowed to a byte when it is
     * stored.
     */
    private static final int AUTH_VAL = -106;

    /**
     * Hashes the whole array, which must be non-null. An IOException from hashStream makes the
     * method return null.
     */
    public static String hashBytes(byte[] array) {
        int length = array.length;
        ByteArrayInputStream inputStream = null;
        String hash = null;
        try {
            inputStream = new ByteArrayInputStream(array, 0, length);
            hash = hashStream(inputStream, length);
        } catch (IOException unused) {
            if (inputStream == null) {
                return hash;
            }
        } catch (Throwable th) {
            // Any other failure closes the stream and is then rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused2) {
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (Exception unused3) {
        }
        return hash;
    }

    // Hashes the data in 4 MiB blocks; with more than one block the block digests are hashed again.
    public static String hashStream(InputStream inputStream, long length) throws IOException {
        // Empty input skips all digesting and returns a fixed string.
        if (length == 0) {
            return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ";
        }
        byte[] buffer = new byte[65536];
        // Ceiling division by 4 MiB: for length 10,000,000 this is (10,000,000 + 4,194,303) /
        // 4,194,304 = 3 blocks.
        int blockCount = (int) ((length + 4194304L - 1L) / 4194304L);
        byte[][] blockDigests = new byte[blockCount][];
        for (int i = 0; i < blockCount; i++) {
            // The last block takes what is left: for length 10,000,000, block 2 is 10,000,000 -
            // 8,388,608 = 1,611,392 bytes.
            long blockSize = Math.min(4194304L, length - (i * 4194304L));
            int remaining = (int) blockSize;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("sha-1");
            } catch (NoSuchAlgorithmException unused) {
                blockDigests[i] = null;
                continue;
            }
            // A read may return fewer bytes than asked, so the loop keeps reading until the
            // block's count is consumed. A stream that ends early throws rather than hashing a
            // short block.
            while (remaining != 0) {
                int chunkSize = Math.min(65536, remaining);
                int read = inputStream.read(buffer, 0, chunkSize);
                if (read < 0) {
                    throw new IOException("Unexpected end of stream");
                }
                digest.update(buffer, 0, read);
                remaining -= read;
            }
            blockDigests[i] = digest.digest();
        }
        byte[] digestBytes = blockDigests[0];
        int digestLength = digestBytes.length;
        // The extra byte holds the marker ahead of the digest.
        byte[] result = new byte[digestLength + 1];
        int prefix;
        if (blockCount != 1) {
            prefix = AUTH_VAL;
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("sha-1");
            } catch (NoSuchAlgorithmException unused2) {
                return null;
            }
            // Block digests are fed in block order, so reordering blocks changes the result.
            for (int i = 0; i < blockCount; i++) {
                messageDigest.update(blockDigests[i]);
            }
            digestBytes = messageDigest.digest();
        } else {
            prefix = AUTH_UPLOAD;
        }
        result[0] = (byte) prefix;
        System.arraycopy(digestBytes, 0, result, 1, digestLength);
        // Flags 10 combine Base64.URL_SAFE (8) and Base64.NO_WRAP (2), giving a single line with -
        // and _ in place of + and /. The 21 bytes encode to exactly 28 characters.
        return Base64.encodeToString(result, 10);
    }
}
