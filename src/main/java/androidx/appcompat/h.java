package androidx.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.app.pushnotification.VoiceNotificationData;

/**
 * Image-view setters' guards: each answers whether the view already shows what the caller is about
 * to set, so callers set it only when it would change something; the APM log reporter's
 * server time (N, O, i); and, as an instance, a payment voice push's data.
 */
public final class h {
    /** The APM server's time (ms) at the last time sync, and the local time (ms) it was taken at. */
    public static volatile long N;
    public static volatile long O;

    /** A payment voice push's data, as its playback error listener holds it (QueueingErrorListener). */
    public final VoiceNotificationData voiceData;

    public h(VoiceNotificationData voiceData) {
        this.voiceData = voiceData;
    }

    /**
     * Syncs the server time again. No time server is known to this program, so the local clock
     * stands for the server's.
     */
    public static void i() {
        long now = System.currentTimeMillis();
        N = now;
        O = now;
    }

    /** True when the view already shows this drawable (or shows none and none is given). */
    public static boolean e(Drawable drawable, ImageView view) {
        return view.getDrawable() == drawable;
    }

    /** True when the view already shows this bitmap (or shows none and none is given). */
    public static boolean d(Bitmap bitmap, ImageView view) {
        Drawable current = view.getDrawable();
        if (bitmap == null) {
            return current == null;
        }
        return current instanceof BitmapDrawable && ((BitmapDrawable) current).getBitmap() == bitmap;
    }
}
