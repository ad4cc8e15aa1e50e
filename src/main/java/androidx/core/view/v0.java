package androidx.core.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.cardview.AppHolder;

import com.dalveren.httpdns.listener.ResolveListener;
import com.dalveren.luban.base.logger.LLog;
import com.ixbevo.cybereye.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers of the program: short toasts from anywhere, the empty-string check, the nonce and
 * HMAC signature of signed upload requests, and the memory-event report settings (f: reporting on,
 * e_3: the sample rate). An instance is the auth SDK add-on's host (SspAuthPackageImpl makes one
 * per package), and as HttpDNS's APM listener it logs each lookup (host, addresses, time) to the
 * performance monitor's log.
 */
public final class v0 implements com.dalveren.addons.sspauthsdk.SspAuthHost, ResolveListener {
    /** Whether memory events are reported. */
    public static boolean f;
    /** The sample rate (percent) of memory event reports. */
    public static int e_3 = 100;
    /** The metrics SDK's logger; null until the APM start-up task installs it. */
    public static Logger g_3;

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public v0() {
    }

    @Override
    public void onResolved(String host, List<String> ips, long costMillis) {
        LLog.INSTANCE.info("HttpDNS", "resolved " + host + " to " + ips + " in " + costMillis + "ms");
    }

    /** Whether the text is null or empty. */
    public static boolean h(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A random 16-character nonce for a signed request. */
    public static String f() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            builder.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return builder.toString();
    }

    /** The HMAC-SHA256 of the source under the key, as lower-case hex. */
    public static String l(String source, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    /** Safe mode's React reload outside the main app process: that process holds no React host to reload. */
    public static void i() {
    }

    /** Shows the generic system-error toast, for a request that gave no usable answer. */
    public static void m() {
        n(com.beeasy.renreren.R.string.sp_system_error);
    }

    /** Shows the string resource as a short toast. */
    public static void n(int resId) {
        o(AppHolder.getApplication().getString(resId));
    }

    /** Shows the message as a short toast, on the main thread; an empty message shows nothing. */
    public static void o(CharSequence message) {
        if (h(message)) {
            return;
        }
        Runnable show = () -> Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
