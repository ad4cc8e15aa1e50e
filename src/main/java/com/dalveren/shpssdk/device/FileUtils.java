/*
 * Reads and writes whole text files in a given directory, swallowing every failure so callers get
 * a value back or simply no effect. readFile and writeFile each open their own streams and release
 * them in a finally block, writeFile through closeQuietly.
 */
package com.dalveren.shpssdk.device;

import com.dalveren.shpssdk.net.report.IoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {

    private static void logError(Throwable throwable) {
    }

    private static void logError(IOException e) {
    }

    public static String readFile(File dir, String fileName) {
        StringBuilder returnBuffer = new StringBuilder();
        FileInputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            File fileDir = new File(dir, fileName);
            fIn = new FileInputStream(fileDir);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String inputString;
            // readLine strips line terminators, so lines are joined with nothing between them: a
            // file holding "a\nb" comes back as "ab".
            while ((inputString = input.readLine()) != null) {
                returnBuffer.append(inputString);
            }
        } catch (Throwable ex) {
            logError(ex);
        } finally {
            IoUtils.closeAll(isr, fIn, input);
        }
        // On any failure, including a missing file, the text read so far is returned, which is
        // empty if opening failed.
        return returnBuffer.toString();
    }

    public static void writeFile(File dir, String fileName, String value) {
        FileOutputStream fOut = null;
        File file = null;
        try {
            // Create the parent folder if it doesn't exist
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Throwable ignored) {
            // Failures here are ignored; writing is still attempted below
        }
        // file stays null only when an exception hit before its assignment, for example a null dir
        // making dir.exists() throw.
        if (file == null) {
            return;
        }
        try {
            // Opening without append truncates an existing file, and getBytes uses the platform
            // default charset.
            fOut = new FileOutputStream(file);
            fOut.write(value.getBytes());
        } catch (Throwable ex) {
            logError(ex);
        } finally {
            closeQuietly(fOut);
        }
    }

    /**
     * Closes the specified stream.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logError(e);
            }
        }
    }

}
