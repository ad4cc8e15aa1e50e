package androidx.constraintlayout.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Settings of the dynamic-template storage, set once at start-up: the application, the server
 * environment, the pfb tag and whether storage keys leave both out.
 */
public final class h {
    public static Context n_2;
    public static String o = "";
    public static String p = "";
    public static boolean q;
    /** The tracker's lifecycle version, read on each foreground and background change; 0 unless set. */
    public static int l;
    /** Whether the image monitor reports Glide loads; set when the monitor starts reporting. */
    public static boolean k;
    /** The image monitor's sample rate (percent); loads are recorded only while it is above 0. */
    public static int j;
    /** Attributes of IconImageView: index 0 is its tint colour. */
    public static final int[] e_3 = com.beeasy.renreren.R.styleable.IconImageView;
    /** Attributes of ShadowLayout: index 0 is its shadow drawable, index 1 whether it shows. */
    public static final int[] d = com.beeasy.renreren.R.styleable.ShadowLayout;
    /** Attributes of CoinCloudLoadingView: index 0 its colour, 1 its dark colour, 2 the symbol colour. */
    public static final int[] b = com.beeasy.renreren.R.styleable.CoinCloudLoadingView;

    private h() {
    }

    /**
     * Writes what the native log appender still caches out to the log files, before they are read
     * (the post-launch log archive).
     */
    public static void c() {
        com.dalveren.mars.xlog.Xlog writer = com.dalveren.mars.xlog.XLogWriter.getInstance();
        if (writer != null) {
            writer.appenderFlush(0, true);
        }
    }

    /**
     * Bytes free on the data partition.
     */
    public static long b() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
