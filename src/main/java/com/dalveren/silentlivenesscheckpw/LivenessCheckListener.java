package com.dalveren.silentlivenesscheckpw;

import java.io.File;

/** Events of a silent liveness check, raised by the check engine while it runs. */
public interface LivenessCheckListener {
    void onStateChanged(int state);

    /** The check's outcome code and its description. */
    void onResult(int resultCode, String resultDescription);

    void onNativeLog(String log);

    /** The id of the check session just opened. */
    void onGeneratedUUID(String uuid);

    void onSaveDebugFile(File file, String fileName);

    /** A captured face image and the angle it was taken at. */
    void onSaveCaptureImage(File file, int angle);
}
