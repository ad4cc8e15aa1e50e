package fr.greweb.reactnativeviewshot;

/**
 * Stand-in for the native module of react-native-view-shot (served by the npm registry as sources only, not as an
 * Android library, and without this hook): only the process-wide file path hook that the app's React instance
 * manager factory sets. It captures nothing: the library's package is not added to the app.
 */
public final class RNViewShotModule {
    /** Names the file that a capture is written to, for the capture's file extension. */
    public static FilePathFunc customFilePathFunc;

    public interface FilePathFunc {
        String filePath(String extension);
    }
}
