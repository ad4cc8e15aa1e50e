/*
 * Collects unrelated static helpers and listener callbacks: arrays of custom view attribute IDs,
 * URL-safe Base64 encoding and decoding, dp/px and screen-size conversions, bitmap scaling, and
 * small Iterable and List utilities. The instance methods answer gateway, trigger and
 * compatibility callbacks, and the gateway ones update the shared ActiveUserStore wakeup state.
 * None of the static helpers read or write the class's static fields.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.renreren.common.util.screen.Logger2;
import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.reactpush.v3.DeviceCompatibility;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.dalveren.app.spp.activeuser.ActiveUserStore;
import com.dalveren.app.util.datapoint.base.common.TriggerListener;
import com.dalveren.sz.bizcommon.logger.SzLogger;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.tencent.mmkv.MMKV;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class PicUploadUtils implements dagger.b_2, com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver, DeviceCompatibility, GatewayCallback, TriggerListener {

    /**
     * Attribute ID arrays; when passed to obtainStyledAttributes, each returned value sits at the
     * same index as its attribute here, so reordering an array changes which index reads which
     * attribute.
     */
    public static final int[] BUTTON_STYLEABLE = new int[]{R.attr.p_btn_type, R.attr.p_size};
    public static final int[] ARROW_STYLEABLE = new int[]{R.attr.p_show_arrow};
    public static final int[] LOADER_STYLEABLE = new int[]{R.attr.p_default_loader_size_type};
    public static final int[] DROPDOWN_STYLEABLE = new int[]{R.attr.p_dropdown_type,R.attr.p_extra_height};
    public static final int[] INPUT_STYLEABLE = new int[]{R.attr.p_input_assistive_text,
            R.attr.p_input_assistive_type,
            R.attr.p_input_character_counter_show,
            R.attr.p_input_leading_icon_drawable,
            R.attr.p_input_leading_icon_show,
            R.attr.p_input_outline_show,
            R.attr.p_input_text_gravity,
            R.attr.p_input_text_hint,
            R.attr.p_input_text_length_limit,
            R.attr.p_input_text_type,
            R.attr.p_input_title,
            R.attr.p_input_title_gravity,
            R.attr.p_input_title_show,
            R.attr.p_input_trailing_icon_show};
    public static final int[] ITEM_STYLEABLE = new int[]{R.attr.p_item_Desc,
            R.attr.p_item_src,
            R.attr.p_item_subTitle,
            R.attr.p_item_title,
            R.attr.p_show_arrow,
            R.attr.p_show_divider};

    public static final int[] SEARCH_STYLEABLE = new int[]{R.attr.p_background_style, R.attr.p_search_hint};

    public static final int[] SPINNER_STYLEABLE = new int[]{R.attr.p_spinner_loader_color, R.attr.p_spinner_loader_size};

    public static final int[] TIPS_STYLEABLE = new int[]{R.attr.p_tips_linked_text,
            R.attr.p_tips_text,
            R.attr.p_tips_title,
            R.attr.p_tips_title_show,
            R.attr.p_tips_type,
            R.attr.p_tips_type_action,
            R.attr.p_tips_type_color};

    public static final Logger2 DEFAULT_SCREEN_INFO = new Logger2(null);

    public static final int[] TOPBAR_STYLEABLE = new int[]{R.attr.p_topbar_hide_nav_icon,
            R.attr.p_topbar_menu_text,
            R.attr.p_topbar_nav_src,
            R.attr.p_topbar_title,
            R.attr.p_topbar_title_color};

    public static Context appContext;

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public static volatile boolean initialized;

    public static boolean enabled;

    /**
     * Reverses the URL-safe alphabet ('_' to '/', '-' to '+') in a byte copy of the input before a
     * standard decode; the decoded bytes become a String in the platform default charset.
     */
    public static String decodeUrlSafeBase64(String encodedStr) {
        byte[] input = encodedStr.getBytes();
        for (int i = 0; i < input.length; ++i) {
            if (input[i] == '_') {
                input[i] = '/';
            } else if (input[i] == '-') {
                input[i] = '+';
            }
        }
        byte[] input64 = Base64.decode(input, Base64.NO_WRAP);
        return new String(input64);
    }

    /**
     * UTF-8 bytes are encoded by encodeBase64Padded; the UnsupportedEncodingException branch
     * yields an empty result.
     */
    public static String encodeBase64String(String in) {
        try {
            return new String(encodeBase64Padded(in.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static byte[] encodeBase64Padded(final byte[] data) {

        // Input whose length is a multiple of 3 needs no padding, so its encoding is returned
        // directly.
        if(data.length % 3 == 0){
            return encodeUrlSafeBase64(data);
        }
        byte[] dataBase64Byte = encodeUrlSafeBase64(data);
        // Pads the encoded length up to a multiple of 4; e.g. an encoded length of 6 gives 4 - 2 =
        // 2 '=' bytes, and a length of 8 gives 0.
        int needEqualNum = dataBase64Byte.length % 4 == 0 ? 0 : 4 - dataBase64Byte.length % 4;
        if (needEqualNum == 0){
            return dataBase64Byte;
        }

        byte[] resultBytes = new byte[dataBase64Byte.length + needEqualNum];
        System.arraycopy(dataBase64Byte, 0, resultBytes, 0, dataBase64Byte.length);
        resultBytes[dataBase64Byte.length] = '=';
        if (needEqualNum > 1){
            resultBytes[dataBase64Byte.length + 1] = '=';
        }

        return resultBytes;
    }

    public static byte[] encodeUrlSafeBase64(final byte[] data) {
        // NO_WRAP keeps the output on one line; the loop then swaps '/' and '+' for '_' and '-' in
        // place.
        byte[] encoded = Base64.encode(data, Base64.NO_WRAP);
        for (int i = 0; i < encoded.length; ++i) {
            if (encoded[i] == '/') {
                encoded[i] = '_';
            } else if (encoded[i] == '+') {
                encoded[i] = '-';
            }
        }
        return encoded;
    }

    public static int dpToPx(Context context, float dp) {
        // A null context gives density 0 and so 0 px; adding 0.5 rounds to nearest, e.g. 10.5 dp
        // at density 1.5 gives 15.75 + 0.5 = 16.25, truncated to 16.
        return (int)((dp * (context == null ? 0.0F : context.getResources().getDisplayMetrics().density)) + 0.5F);
    }

    public static String buildLogTag(Object o, String tag) {
        try {
            // A null object throws inside the try and gives an empty tag; e.g. a String receiver
            // with tag load gives String:load.
            return o.getClass().getSimpleName() + ":" + tag;
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getScreenHeight() {
        // Uses system Resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int pxToDp(float pxValue) {
        // Also uses system density; e.g. 45 px at density 3.0 gives 15 + 0.5, truncated to 15.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newbmp = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so the result is exactly w by h and the
            // aspect ratio changes when the two ratios differ; any failure is logged and yields
            // null.
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);// 创建缩放后的图片
        } catch (Throwable e) {
            SzLogger.error(e,"zoomBitmap");
            return null;
        }
        return newbmp;
    }

    @Override
    public void onError(int errorCode, String module, String message) {
        // A gateway error only clears the wakeup-requested flag; onSuccess also stores the request
        // time.
        ActiveUserStore.INSTANCE.setWakeupRequested(false);
    }

    @Override
    public boolean isSupported() {
        // False only on API level 21; level 22 and later pass.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void c(Bundle bundle) {
    }

    public static boolean addAllTo(Collection collection, Iterable elementsToAdd) {
        // Collections take the bulk addAll path, and other Iterables are walked by their iterator;
        // both paths return whether collection changed.
        return elementsToAdd instanceof Collection ? collection.addAll((Collection)elementsToAdd) : Iterators.addAll(collection, elementsToAdd.iterator());
    }

    public static <T> T lastElement(Iterable<T> iterable) {
        // Lists read the last index directly; any other Iterable is walked to its end.
        if (iterable instanceof List) {
            List<T> ts = (List)iterable;
            if (ts.isEmpty()) {
                throw new NoSuchElementException();
            } else {
                return (T) ts.get(ts.size() - 1);
            }
        } else {
            Iterator<T> it = iterable.iterator();
            T last;
            do {
                // An empty non-List Iterable fails at this first next() call with
                // NoSuchElementException.
                last = it.next();
            } while (it.hasNext());

            return last;
        }
    }

    /**
     * Walks from the end so removals never shift indexes still to be visited. Elements after
     * endIndex are removed only when filter matches, and those from startIndex up to but not
     * including endIndex are always removed. Example: size 6, start 1, end 3 tests indexes 5 and
     * 4, then removes 2 and 1; indexes 0 and 3 stay.
     */
    public static void removeIfInRange(List values, Predicate filter, int startIndex, int endIndex) {
        int i;
        for(i = values.size(); --i > endIndex; ) {
            if (filter.apply(values.get(i))) {
                values.remove(i);
            }
        }

        while(--endIndex >= startIndex) {
            values.remove(endIndex);
        }

    }

    public static <T> T firstOrDefault(Iterable<T> values, T defaultValue) {
        Iterator i = values.iterator();
        // An empty Iterable returns defaultValue.
        return (T)(i.hasNext() ? i.next() : defaultValue);
    }

    @Override
    public void onSuccess(Object response) {
        // Stores the success time under last_request_time before clearing the flag.
        ActiveUserStore.INSTANCE.getStore().putLong("last_request_time", System.currentTimeMillis());
        ActiveUserStore.INSTANCE.setWakeupRequested(false);
    }

    @Override
    public void onTrigger(int type) {
        // Logs the same message for every type.
        AppLogger.info("SyncManager Login device info success");
    }
}
