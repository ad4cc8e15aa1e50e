package com.dalveren.app.util.youtube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The video player a "ytv://URL" intent opens. The app has no player of its own: the video URL
 * goes to whatever app views it (the YouTube app or a browser), and this screen closes.
 */
public class OpenYouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String video = videoUrl(getIntent().getData());
        if (video != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
            } catch (ActivityNotFoundException e) {
                // Nothing on the device plays it.
            }
        }
        finish();
    }

    /** The URL after "ytv://"; null when the uri is missing, of another scheme or empty. */
    static String videoUrl(Uri data) {
        if (data == null) {
            return null;
        }
        String s = data.toString();
        if (!s.startsWith("ytv://") || s.length() == "ytv://".length()) {
            return null;
        }
        return s.substring("ytv://".length());
    }
}
