// Stands in for the phone's camera, a device that neither the JVM nor Robolectric has. It "sees" the
// pictures a run sets and, while its preview runs, hands them to its callback as preview frames on the
// main thread, one every FRAME_INTERVAL_MS, starting over after the last. A test sets them with
// setPictures(bitmap, ...) (setPictures() with none clears them); a start run with
// -Dcamera.pictures=/path/a.png,/path/b.jpg (read when the camera opens and none are set). With no
// picture the preview stays dark and hands on no frames. It shows no preview and has no torch.
package com.dalveren.multifunctionalcamera.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PreviewCamera {
    public static final long FRAME_INTERVAL_MS = 100;

    /** Hears the camera's preview frames. */
    public interface FrameCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static final List<Bitmap> pictures = new ArrayList<>();

    private final List<Bitmap> frames;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameCallback callback;
    private int next;

    private PreviewCamera(List<Bitmap> frames) {
        this.frames = frames;
    }

    public static synchronized void setPictures(Bitmap... frames) {
        pictures.clear();
        pictures.addAll(Arrays.asList(frames));
    }

    /** Opens the camera on the pictures set now. */
    public static synchronized PreviewCamera open() {
        List<Bitmap> frames = new ArrayList<>(pictures);
        String paths = System.getProperty("camera.pictures");
        if (frames.isEmpty() && !TextUtils.isEmpty(paths)) {
            for (String path : paths.split(",")) {
                Bitmap bitmap = BitmapFactory.decodeFile(path.trim());
                if (bitmap != null) {
                    frames.add(bitmap);
                }
            }
        }
        return new PreviewCamera(frames);
    }

    public void startPreview(FrameCallback callback) {
        stopPreview();
        this.callback = callback;
        if (!frames.isEmpty()) {
            handler.postDelayed(this::deliver, FRAME_INTERVAL_MS);
        }
    }

    public void stopPreview() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        FrameCallback current = callback;
        if (current == null) {
            return;
        }
        Bitmap frame = frames.get(next);
        next = (next + 1) % frames.size();
        handler.postDelayed(this::deliver, FRAME_INTERVAL_MS);
        current.onPreviewFrame(frame);
    }
}
