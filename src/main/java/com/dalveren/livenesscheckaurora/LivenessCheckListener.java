package com.dalveren.livenesscheckaurora;

import java.io.File;

/** Events of a liveness check, raised by the check engine as the user's face is followed. */
public interface LivenessCheckListener {
    void onNativeLog(String log);

    /** The screen colour the check asks for next (an RGB colour id). */
    void onColorChange(int rgbColorId);

    void onSaveCaptureImage(File file);

    /** The check's outcome and its parameters (the unique id of the check). */
    void onResult(int processResult, String params);

    void onStateChanged(int state);

    void onSaveDebugFile(File file, String taskId);

    void onExtraInfo(int type, String extra);

    void onGeneratedUUID(String uuid);
}
