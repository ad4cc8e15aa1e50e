// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.interfaces;

/** Who is told about a trim: the trim view hands itself on, and the trimmer (e) gets it back. */
public interface c {
}
