// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.task;

import life.knowledge4.videotrimmer.interfaces.c;
import life.knowledge4.videotrimmer.interfaces.e;
import life.knowledge4.videotrimmer.utils.a_2;

import java.io.File;

/** The background task that hands the chosen part of file to the trimmer (destination kept). */
public final class b_2 extends a_2.a_3 {
    public final e trimmer;
    public final File file;
    public final String destinationPath;
    public final long startMs;
    public final long lengthMs;
    public final c listener;

    public b_2(e trimmer, File file, String destinationPath, long startMs, long lengthMs, c listener) {
        super("");
        this.trimmer = trimmer;
        this.file = file;
        this.destinationPath = destinationPath;
        this.startMs = startMs;
        this.lengthMs = lengthMs;
        this.listener = listener;
    }

    @Override
    public void execute() {
        trimmer.a(file, startMs, lengthMs, listener);
    }
}
