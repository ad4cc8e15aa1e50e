package com.dalveren.shpssdk.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Shell and file checks of the device scan. */
public class AppInfoUtils {

    /** Packages looked for among running tasks; the server's list adds to these. */
    public static final List<String> encodedStrings = new ArrayList<>();

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The command's standard output, lines joined by '\n'; "" when it cannot run. */
    public static String execCommand(String command) {
        StringBuilder sb = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(line);
                }
            }
        } catch (Throwable ignored) {
            // no shell or no permission: nothing read
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString();
    }
}
