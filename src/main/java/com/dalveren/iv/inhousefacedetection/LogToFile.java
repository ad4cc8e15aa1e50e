package com.dalveren.iv.inhousefacedetection;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The face detector's diagnostic log: each line goes to logcat and, once a file is set, is also
 * appended to that file.
 */
public final class LogToFile {
    private static final String TAG = "InHouseFaceDetection";
    private static volatile File file;

    private LogToFile() {
    }

    public static void setFile(File logFile) {
        file = logFile;
    }

    public static synchronized void log(String message) {
        Log.d(TAG, message);
        File target = file;
        if (target == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(target, true)) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            Log.w(TAG, "cannot write the log file", e);
        }
    }
}
