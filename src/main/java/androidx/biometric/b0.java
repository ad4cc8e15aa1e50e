package androidx.biometric;

import android.util.Base64;

import com.dalveren.sdk.util.SdkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Log lines of the liveness check module: each goes to the SDK's gated loggers under the module's
 * tag, made by {@link #j}. Also the WCS cloud's file hash ({@link #i}), which the WS video uploader
 * checks the server's answer against.
 */
public final class b0 {
    private static final String MODULE = "LivenessCheck-";

    private b0() {
    }

    /** The module's tag for a class tag, e.g. "LivenessCheck-LivenessCheckCore". */
    public static String j(String tag) {
        return MODULE + tag;
    }

    /** Info line. */
    public static void k(String tag, String message) {
        SdkUtil.logInfoPrefixed(j(tag), String.valueOf(message));
    }

    /** Warning line; the SDK's module logger has no warning level, so it is an info line. */
    public static void l(String tag, String message) {
        SdkUtil.logInfoPrefixed(j(tag), String.valueOf(message));
    }

    /** Error line. */
    public static void e(String tag, String message) {
        SdkUtil.logErrorPrefixed(j(tag), String.valueOf(message));
    }

    /**
     * The WCS hash of a file: SHA-1 of each 4 MiB block; one block gives 0x16 and its SHA-1, more
     * give 0x96 and the SHA-1 of the joined block digests; URL-safe Base64. Null when unreadable.
     */
    public static String i(File file) {
        final int block = 4 * 1024 * 1024;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[block];
            byte[] first = null;
            int blocks = 0;
            while (true) {
                int n = 0;
                int r;
                while (n < block && (r = in.read(buf, n, block - n)) > 0) {
                    n += r;
                }
                if (n == 0 && blocks > 0) {
                    break;
                }
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(buf, 0, n);
                byte[] digest = one.digest();
                if (blocks == 0) {
                    first = digest;
                }
                all.update(digest);
                blocks++;
                if (n < block) {
                    break;
                }
            }
            byte[] out = new byte[21];
            if (blocks == 1) {
                out[0] = 0x16;
                System.arraycopy(first, 0, out, 1, 20);
            } else {
                out[0] = (byte) 0x96;
                System.arraycopy(all.digest(), 0, out, 1, 20);
            }
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
