// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

/** Gives the timeline the frame of the video at timeMs, or null. */
public interface ThumbLoader {
    Bitmap loadThumb(Uri video, long timeMs);
}
