package com.google.android.exoplayer2.analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.google.android.exoplayer2.extractor.mp4.d;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Step of the font download: writes the fetched archive to the file, then unpacks it next to the
 * file (the fonts/ folder the font loader reads). True when both went through, false otherwise.
 */
public final class FontArchiveSaver implements Function<ResponseBody, Boolean> {
    public final File file;
    public final d handler;

    public FontArchiveSaver(File file, d handler) {
        this.file = file;
        this.handler = handler;
    }

    @Override
    public Boolean apply(ResponseBody body) {
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(file))) {
                String root = dir.getCanonicalPath() + File.separator;
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File target = new File(dir, entry.getName());
                    // an entry may not point outside the folder
                    if (!target.getCanonicalPath().startsWith(root)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                    } else {
                        target.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(target)) {
                            copy(zip, out);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            body.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
