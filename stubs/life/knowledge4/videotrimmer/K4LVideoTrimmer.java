// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import life.knowledge4.videotrimmer.interfaces.ThumbLoader;
import life.knowledge4.videotrimmer.interfaces.c;
import life.knowledge4.videotrimmer.interfaces.e;
import life.knowledge4.videotrimmer.utils.a_2;
import life.knowledge4.videotrimmer.utils.b_2;

/**
 * Lets the user choose the part of a video to keep: plays it, shows a row of its frames and a
 * timeline whose position is the start of the selection. The selection is as long as the shown
 * part of the video, but at most the maximum duration (seconds). Fields, as the trim screen reads
 * them: f = player, g = progress shown while trimming, l = video, m = destination path,
 * o = trim listener, q = selected length, r = start, s = end (ms), x = the trimmer.
 */
public class K4LVideoTrimmer extends FrameLayout {
    public static final int THUMB_COUNT = 8;

    public ExoPlayer f;
    public final ProgressBar g;
    public Uri l;
    public String m;
    public c o;
    public long q;
    public long r;
    public long s;
    public e x;

    private long maxDurationMs = Long.MAX_VALUE;
    private long visibleDurationMs;
    private ThumbLoader thumbLoader;
    private final TextView hint;
    private final LinearLayout thumbs;
    private final SeekBar timeline;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        hint = new TextView(context);
        thumbs = new LinearLayout(context);
        timeline = new SeekBar(context);
        column.addView(hint);
        column.addView(thumbs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(timeline, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        g = new ProgressBar(context);
        g.setVisibility(View.GONE);
        addView(g, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        timeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setStart(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setTrimmer(e trimmer) {
        this.x = trimmer;
    }

    public void setOnTrimVideoListener(c listener) {
        this.o = listener;
    }

    public void setHint(String text) {
        hint.setText(text);
    }

    public void setHintColor(int color) {
        hint.setTextColor(color);
    }

    public void setPlayProgressColor(int color) {
        timeline.setProgressTintList(ColorStateList.valueOf(color));
    }

    /** The longest part that may be kept, in seconds. */
    public void setMaxDuration(int seconds) {
        this.maxDurationMs = seconds * 1000L;
    }

    public void setDestinationPath(String path) {
        this.m = path;
    }

    public void setThumbLoader(ThumbLoader loader) {
        this.thumbLoader = loader;
    }

    /** Opens the video in a new player, paused at its start. */
    public void setVideoURI(Uri uri) {
        this.l = uri;
        if (f == null) {
            f = new ExoPlayer.Builder(getContext()).build();
        }
        f.setMediaItem(MediaItem.fromUri(uri));
        f.prepare();
    }

    /** Shows durationMs of the video: selects its start and fills the frame row in the background. */
    public void setVisibleDurationAndGenerateBitmaps(int durationMs) {
        visibleDurationMs = durationMs;
        q = Math.min(durationMs, maxDurationMs);
        timeline.setMax((int) (durationMs - q));
        setStart(0);
        thumbs.removeAllViews();
        final ThumbLoader loader = thumbLoader;
        final Uri video = l;
        if (loader == null || video == null) {
            return;
        }
        a_2.a(new a_2.a_3("") {
            @Override
            public void execute() {
                for (int i = 0; i < THUMB_COUNT; i++) {
                    final Bitmap frame = loader.loadThumb(video, visibleDurationMs * i / THUMB_COUNT);
                    b_2.a("", new Runnable() {
                        @Override
                        public void run() {
                            ImageView view = new ImageView(getContext());
                            view.setImageBitmap(frame);
                            thumbs.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                        }
                    });
                }
            }
        });
    }

    private void setStart(long startMs) {
        r = startMs;
        s = startMs + q;
        if (f != null) {
            f.seekTo(startMs);
        }
    }

    /** Stops playback. */
    public void f() {
        if (f != null) {
            f.stop();
        }
    }
}
