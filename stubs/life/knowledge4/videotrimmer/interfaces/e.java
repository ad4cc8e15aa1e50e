// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.interfaces;

import java.io.File;

/** Does the trim of file from startMs for lengthMs; listener is the trimmer's trim listener. */
public interface e {
    void a(File file, long startMs, long lengthMs, c listener);
}
