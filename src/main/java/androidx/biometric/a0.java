package androidx.biometric;

import android.content.Context;

import com.beeasy.renreren.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalveren.sz.loguploader.UploaderParameter;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Shared statics of the program kept under one short name: the styleable index arrays of the
 * component views, the TapCash Go client settings, and small helpers used by the image loader, the
 * log uploader and the split-install test manager.
 */
public final class a0 {
    /** PVerificationInput's attributes, read by index 0-8 (see res/values/27_attrs_component.xml). */
    public static final int[] l = R.styleable.PVerificationInput;

    /** BaseButton's attributes: 0 icon, 1 sizeType, 2 text. */
    public static final int[] i = R.styleable.BaseButton;

    /** TapCash Go API base URL; the system property tapcashgo.baseUrl points it at a server. */
    public static final String o = System.getProperty("tapcashgo.baseUrl", "http://localhost/");

    /** TapCash Go basic-auth user and password, from system properties (empty when unset). */
    public static final String p_3 = System.getProperty("tapcashgo.user", "");
    public static final String q = System.getProperty("tapcashgo.password", "");

    /** Whether TapCash Go requests pin the bundled certificate; on unless tapcashgo.pinning=false. */
    public static final boolean r =
            !"false".equalsIgnoreCase(System.getProperty("tapcashgo.pinning", "true"));

    /** Counter that numbers the single-thread download executors. */
    public static int g;

    private a0() {
    }

    /** Text of a bundle or extra value: "null" for null, else its toString. */
    public static String l(Object value) {
        return String.valueOf(value);
    }

    /**
     * The request manager of this Glide engine for the context's screen (activity, fragment host or
     * app), from the engine's own retriever: its loads stop when the screen does.
     */
    public static RequestManager d(Glide glide, Context context) {
        return glide.getRequestManagerRetriever().get(context);
    }

    /** Split name of an APK file: its file name less the ".apk" extension. */
    public static String n(File file) {
        String name = file.getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * Log uploader settings of the app: no user yet, the live environment (0), the uploader's
     * default file prefix and folder, and a client of its own.
     */
    public static UploaderParameter k() {
        UploaderParameter parameter = new UploaderParameter();
        parameter.env = 0;
        parameter.okHttpClient = new OkHttpClient();
        return parameter;
    }
}
