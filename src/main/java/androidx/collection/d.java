package androidx.collection;

import com.dalveren.livechat.chatcore.network.executor.ResultCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the program's upload SDKs: the empty-path check (n) and the log uploader's file
 * finder (h deletes a file, k lists the log files written in a time window); as a chat request's
 * callback it takes the answer of a request whose outcome nobody waits for (the chat page's
 * chat_end).
 */
public final class d implements ResultCallback<Object> {

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    /** Whether the text is null or empty. */
    public static boolean n(String text) {
        return text == null || text.isEmpty();
    }

    /** Deletes the file at path, if there is one. */
    public final void h(String path) {
        if (n(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * The files (not folders) of dir last written between start and end, both given as
     * "yyyy-MM-dd-HH-mm-ss" in the device time zone; zips are left out. Null when dir is no
     * folder or a time cannot be read.
     */
    public final List<File> k(String dir, String start, String end) {
        if (n(dir)) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        Date from;
        Date to;
        try {
            from = format.parse(start);
            to = format.parse(end);
        } catch (ParseException e) {
            return null;
        }
        List<File> found = new ArrayList<>();
        for (File file : files) {
            long modified = file.lastModified();
            if (file.isFile() && !file.getName().endsWith(".zip")
                    && modified >= from.getTime() && modified <= to.getTime()) {
                found.add(file);
            }
        }
        return found;
    }
}
