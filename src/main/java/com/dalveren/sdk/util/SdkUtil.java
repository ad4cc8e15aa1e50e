/*
 * Static helpers shared across the SDK: logging, reflective lookup and invocation, MediaFormat
 * setters, a dial intent, Base64 bitmap decoding, tracking-client setup and posting to the main
 * thread. The gated loggers check BaseSdk's environment on each call and prefix the tag with
 * SPPKIT- before handing off to the module logger. The service loggers write straight to the
 * static logService, which must be assigned before they are used, and the xlog pair reload their
 * config on each call. findField and findMethod walk the class chain and make matches accessible,
 * and the accessor and invoke helpers build on them, turning each failure into
 * ReflectionException.
 */
package com.dalveren.sdk.util;

import outline.text.StringOutlines;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.beeasy.renreren.R;
import com.google.android.play.core.splitinstall.internal.FieldAccessor;
import com.google.android.play.core.splitinstall.internal.ReflectionException;
import com.renreren.login.model.bean.ImageRequest;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.datapoint.base.common.TriggerListener;
import com.dalveren.commonbase.network.download.DownloadListener;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.shopeexlog.config.LogConfigLoader;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.sz.country.CountryHost;
import com.dalveren.sz.sztrackingkit.TrackingClient;
import com.dalveren.sz.sztrackingkit.TrackingEngine;
import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.module.ModuleLogger;
import com.ixbevo.merge_common.log.LogService;
import com.dalveren.sz.sztrackingkit.db.SZTrackingDatabase;
import com.dalveren.sz.sztrackingkit.net.EventReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Instances answer TriggerListener through onTrigger and build tracking clients; every other
 * member is static.
 */
public final class SdkUtil implements dagger.b_2, TriggerListener, DownloadListener {
    public static final int[] drawableAttrs = {android.R.attr.dither, android.R.attr.visible,
            android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration};
    public static Bundle bundle;
    public static volatile String sessionId;
    public static volatile String deviceId;
    /** The live chat's access token, its suffix and when it expires (milliseconds). */
    public static volatile String chatAccessToken;
    public static volatile String tokenSuffix;
    public static volatile long tokenExpireTime;
    /** True until the chat token's refreshing has been started; it is started once. */
    public static volatile boolean refreshPending = true;
    public static volatile long lastTimestamp;
    public static volatile boolean enabled = true;
    public static LogService logService;
    /**
     * Created on first use by runOnMainThread.
     */
    public static Handler mainHandler;
    public static final int[] metInputAttrs = {R.attr.met_accentTypeface, R.attr.met_autoValidate, R.attr.met_baseColor, R.attr.met_bottomTextSize, R.attr.met_checkCharactersCountAtBeginning, R.attr.met_clearButton, R.attr.met_errorColor, R.attr.met_floatingLabel, R.attr.met_floatingLabelAlwaysShown, R.attr.met_floatingLabelAnimating, R.attr.met_floatingLabelPadding, R.attr.met_floatingLabelText, R.attr.met_floatingLabelTextColor, R.attr.met_floatingLabelTextSize, R.attr.met_helperText, R.attr.met_helperTextAlwaysShown, R.attr.met_helperTextColor, R.attr.met_hideUnderline, R.attr.met_iconLeft, R.attr.met_iconPadding, R.attr.met_iconRight, R.attr.met_maxCharacters, R.attr.met_minBottomTextLines, R.attr.met_minCharacters, R.attr.met_primaryColor, R.attr.met_singleLineEllipsis, R.attr.met_textColor, R.attr.met_textColorHint, R.attr.met_typeface, R.attr.met_underlineColor, R.attr.met_validateOnFocusLost};
    public static final int[] idDrawableAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};
    public static final int[] sspKeyboardAttrs = {R.attr.ssp_kb_itemTextColor, R.attr.ssp_kb_password, R.attr.ssp_kb_rightColor, R.attr.ssp_kb_rightIcon, R.attr.ssp_kb_rightSize, R.attr.ssp_kb_rightText, R.attr.ssp_kb_splitColor, R.attr.ssp_kb_titleColor, R.attr.ssp_kb_titleIcon, R.attr.ssp_kb_titleSize, R.attr.ssp_kb_titleText, R.attr.ssp_kb_titleToLeft, R.attr.ssp_kb_toolbarBG, R.attr.ssp_kb_toolbarHeight, R.attr.ssp_kb_toolbarPaddingLeftRight, R.attr.ssp_keyNormalDeleteIcon, R.attr.ssp_keyNormalItemBG, R.attr.ssp_keyNormalShiftIcon, R.attr.ssp_keyNormalSpecialBG, R.attr.ssp_keyNumberDeleteIcon, R.attr.ssp_keyNumberItemBG, R.attr.ssp_keyNumberRandom, R.attr.ssp_keyboardBG, R.attr.ssp_keyboardTheme, R.attr.ssp_keyboardType};

    public static void dialPhone(Context context, String str) {
        // A null context or a null or empty number does nothing; ACTION_DIAL only opens the dialer
        // with the number filled in, so no call is placed.
        if (context != null && !TextUtils.isEmpty(str)) {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + str));
            // Failures, such as no activity being able to handle the dial intent, are logged
            // through logService rather than thrown.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                logErrorServiceWithThrowable("PhoneUtils", "", e);
            }
        }
    }

    public static final boolean isEmptyArray(Object[] objArr) {
        // Null and zero-length arrays both count as empty.
        return objArr == null || objArr.length == 0;
    }

    public static boolean permitsRequestBody(String method) {
        // The comparison is case-sensitive: POST gives true, GET and HEAD give false, and a
        // lowercase get gives true.
        return !"GET".equals(method) && !"HEAD".equals(method);
    }

    @Override
    public void onTrigger(int i) {
        AppLogger.log("SyncManager Sign up device info success");
    }

    public TrackingClient buildTrackingClient(Context context) {
        // The report endpoint is the country-resolved host joined with the event report path.
        String reportUrl = StringOutlines.OfStrings.concat(CountryHost.resolve("data-rep.livetech"), "dataapi/dataweb/event/reportPB");
        TrackingConfig config = new TrackingConfig();
        OkHttpClient client = SdkRegistry.instance.network.getHttpClient();
        TrackingClient trackingClient = new TrackingClient();
        trackingClient.httpClient = client;
        trackingClient.context = context;
        trackingClient.reportUrl = reportUrl;
        trackingClient.applyConfig(config);
        trackingClient.dbName = "ssz_tracking";
        // The engine is only set up once context, report URL and HTTP client are all present.
        if (trackingClient.context != null && !TextUtils.isEmpty(trackingClient.reportUrl) && trackingClient.httpClient != null) {
            SZTrackingDatabase sZTrackingDatabase = new SZTrackingDatabase(trackingClient.context, trackingClient.dbName);
            EventReporter eventReporter = new EventReporter(trackingClient.reportUrl, trackingClient.httpClient);
            // Only a client without an engine gets one built from this database and reporter; an
            // engine already present is kept.
            if (trackingClient.engine == null) {
                trackingClient.engine = new TrackingEngine(sZTrackingDatabase, eventReporter);
            }
            // Reapplies the config the client now holds, this time with an engine in place.
            trackingClient.applyConfig(trackingClient.config);
        }
        return trackingClient;
    }

    public static Bitmap decodeBase64Bitmap(ImageRequest imageRequest) {
        Bitmap bitmap = null;
        // Returns null for a null request, an empty string, input that decodes to no bytes, or
        // bytes BitmapFactory cannot decode; flag 0 is Base64.DEFAULT, and malformed Base64 makes
        // decode throw IllegalArgumentException.
        if (imageRequest != null && !TextUtils.isEmpty(imageRequest.base64Image)) {
            byte[] decode = Base64.decode(imageRequest.base64Image, 0);
            if (decode.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            }
        }
        return bitmap;
    }

    /**
     * Searches the object's class and then each superclass, so a subclass field shadows a
     * same-named superclass field. The match is made accessible. Throws ReflectionException when no
     * class declares the name.
     */
    public static Field findField(Object obj, String str) {
        Class<?> superclass;
        // Walks up until getSuperclass returns null above Object; a null obj fails with
        // NullPointerException before any search.
        for (Class<?> cls = obj.getClass(); cls != null; cls = superclass) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                // Making the field accessible lets private and protected fields be read and
                // written through the returned Field.
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                superclass = cls.getSuperclass();
            }
        }
        throw new ReflectionException(String.format("Failed to find a field named %s on an object of instance %s", str, obj.getClass().getName()));
    }

    /**
     * Parameter types must match the declared ones exactly. The search climbs superclasses from
     * cls, and failure throws ReflectionException naming the starting type.
     */
    public static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) {
        Class<?> superclass;
        // Only the superclass chain is searched, not interfaces, so a method that exists only as
        // an interface default is not found; a (String.class) list also will not match a declared
        // (Object) parameter.
        for (Class<?> current = cls; current != null; current = superclass) {
            try {
                Method declaredMethod = current.getDeclaredMethod(str, clsArr);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                superclass = current.getSuperclass();
            }
        }
        throw new ReflectionException(String.format("Could not find a method named %s with parameters %s in type %s", str, Arrays.asList(clsArr), cls));
    }

    /**
     * Always looks up a static isDexOptNeeded(String) and passes obj to it. Any failure, including
     * a non-Boolean result, is rethrown wrapped in ReflectionException.
     */
    public static Object invokeStaticMethod(Class<?> cls, Object obj) {
        Method findMethod = findMethod(cls, "isDexOptNeeded", String.class);
        try {
            // The receiver is null because the method is treated as static; a non-static match
            // makes invoke throw, and that is wrapped like any other failure.
            return Boolean.class.cast(findMethod.invoke(null, obj));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke static method %s on type %s", "isDexOptNeeded", cls), e);
        }
    }

    public static <T> T requireProvided(T t) {
        // Returns t unchanged; null raises NullPointerException with the fixed message.
        Objects.requireNonNull(t, "Cannot return null from a non-@Nullable @Provides method");
        return t;
    }

    public static void setCodecSpecificData(MediaFormat mediaFormat, List list) {
        // Element i goes under key csd-i, so a two-element list sets csd-0 and csd-1. Each element
        // must be a byte[] or the cast throws, and an empty list sets nothing. ByteBuffer.wrap
        // shares the array without copying, so later changes to it show through.
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer(StringOutlines.WithInt.concat("csd-", i), ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static void logDebugPrefixed(String str, String str2) {
        // The environment is checked on every call, so turning logging on or off takes effect at
        // once; a tag of Pay is written as SPPKIT-Pay.
        if (BaseSdk.getEnv().isLogEnabled()) {
            ModuleLogger sdkLogger = getSdkLogger();
            sdkLogger.d("SPPKIT-" + str, str2);
        }
    }

    public static void logDebugService(String str, String str2) {
        // The service loggers skip both the gate and the prefix and call logService directly,
        // throwing NullPointerException if logService has not been assigned.
        logService.d(str, str2);
    }

    public static void logErrorPrefixed(String str, String str2) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            getSdkLogger().e("SPPKIT-" + str, str2);
        }
    }

    public static void logErrorPrefixedThrowable(String str, String str2, Throwable th) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            getSdkLogger().e("SPPKIT-" + str, str2, th);
        }
    }

    public static void logErrorService(String str, String str2) {
        logService.e(str, str2);
    }

    public static void logErrorServiceWithThrowable(String str, String str2, Throwable th) {
        logService.e(str, str2, th);
    }

    public static void logErrorWithThrowable(String str, Throwable th) {
        // Passes an empty message, so only the tag and the throwable carry information.
        logService.e(str, "", th);
    }

    public static void logInfoPrefixed(String str, String str2) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            ModuleLogger sdkLogger = getSdkLogger();
            sdkLogger.i("SPPKIT-" + str, str2);
        }
    }

    /**
     * Callers' short names for the gated SPPKIT loggers above.
     */
    public static void logInfo(String str, String str2) {
        logInfoPrefixed(str, str2);
    }

    public static void info(String str, String str2) {
        logInfoPrefixed(str, str2);
    }

    public static void log(String str, String str2) {
        logInfoPrefixed(str, str2);
    }

    public static void logDebug(String str, String str2) {
        logDebugPrefixed(str, str2);
    }

    public static void debug(String str, String str2) {
        logDebugPrefixed(str, str2);
    }

    public static void warn(String str, String str2) {
        logWarn(str, str2);
    }

    public static void error(String str, String str2) {
        logErrorPrefixed(str, str2);
    }

    public static void error(String str, String str2, Throwable th) {
        logErrorPrefixedThrowable(str, str2, th);
    }

    public static void logError(String str, String str2) {
        logErrorPrefixed(str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        logErrorPrefixedThrowable(str, str2, th);
    }

    /**
     * Forwards to logWarnPrefixed, so warn reaches the gated logger through two hops.
     */
    public static void logWarn(String str, String str2) {
        logWarnPrefixed(str, str2);
    }

    /**
     * Sends what the log service holds now rather than waiting for its next upload.
     */
    public static void flush() {
        uploadLogNow();
    }

    public static void logInfoPrefixedSecond(String str, String str2) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            getSdkLogger().i("SPPKIT-" + str, str2);
        }
    }

    public static void logInfoService(String str, String str2) {
        logService.i(str, str2);
    }

    public static void logVerbosePrefixed(String str, String str2) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            ModuleLogger sdkLogger = getSdkLogger();
            sdkLogger.v("SPPKIT-" + str, str2);
        }
    }

    public static void logWarnPrefixed(String str, String str2) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            getSdkLogger().w("SPPKIT-" + str, str2);
        }
    }

    public static void logWarnService(String str, String str2) {
        logService.w(str, str2);
    }

    public static void uploadLogNow() {
        // Needs logService to be set, like the other service calls.
        logService.forceUploadLog();
    }

    public static Object checkIndexNotNull(Object obj, int i) {
        // Returns obj unchanged when it is non-null; for null it throws NullPointerException with
        // a message built from at index and i.
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(StringOutlines.WithCapacity.concat(20, "at index ", i));
    }

    /**
     * Lookup failures surface as ReflectionException thrown from findField.
     */
    public static FieldAccessor createFieldAccessorTyped(Object obj, String str, Class<?> cls) {
        return new FieldAccessor(obj, findField(obj, str), cls);
    }

    public static ModuleLogger getSdkLogger() {
        // Fetched from BaseSdk on every call rather than cached here.
        return BaseSdk.logger.getValue();
    }

    public static void logVerboseFormatted(String str, String str2, Object... objArr) {
        // The config is loaded on every call before checking whether xlog is on; when xlog is off,
        // nothing is formatted or written.
        LogConfigLoader.load();
        if (LogConfigLoader.isXlogEnabled()) {
            try {
                // Formatting happens only when arguments are given, so a message containing % with
                // no arguments is logged as is.
                if (objArr.length > 0) {
                    str2 = String.format(str2, objArr);
                }
                // Debug mode routes to XLog.debug and otherwise to XLog.info, both under the
                // caller's tag.
                if (XlogConfig.Holder.instance.debugMode) {
                    com.tencent.mars.xlog.XLog.debug(str, str2);
                } else {
                    com.tencent.mars.xlog.XLog.info(str, str2);
                }
            } catch (Throwable th) {
                th.toString();
            }
        }
    }

    public static void logXlogFormatted(String str, Object... objArr) {
        LogConfigLoader.load();
        if (LogConfigLoader.isXlogEnabled()) {
            try {
                if (objArr.length > 0) {
                    str = String.format(str, objArr);
                }
                // Debug mode logs under the fixed tag MMCUploadSDKModule; otherwise the
                // one-argument XLog.info is called with just the message.
                if (XlogConfig.Holder.instance.debugMode) {
                    com.tencent.mars.xlog.XLog.debug("MMCUploadSDKModule", str);
                } else {
                    com.tencent.mars.xlog.XLog.info(str);
                }
            } catch (Throwable th) {
                th.toString();
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // The handler is created lazily under the class lock, so concurrent first calls build only
        // one; posting happens outside the lock.
        synchronized (SdkUtil.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The runnable is queued and runs later on the main thread, even when the caller is
        // already on it.
        mainHandler.post(runnable);
    }

    public static void setIntegerIfValid(MediaFormat mediaFormat, String str, int i) {
        // -1 means leave the key unset: i = -1 writes nothing, while 0 or any other value is
        // stored.
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    public static FieldAccessor createFieldAccessor(Object obj, String str, Class<?> cls) {
        // Works like createFieldAccessorTyped: the field is found through findField and made
        // accessible before it is wrapped.
        return new FieldAccessor(obj, findField(obj, str), cls);
    }

    /**
     * Invokes a one-parameter method of type cls2 and casts the result to cls. Lookup or
     * invocation failures are rethrown as ReflectionException.
     */
    public static Object invokeMethod(Object obj, String str, Class<?> cls, Class<?> cls2, Object obj2) {
        Class[] clsArr = {cls2};
        // Looked up on obj's runtime class with exactly one parameter of type cls2.
        Method findMethod = findMethod(obj.getClass(), str, clsArr);
        try {
            // A null result passes the cast. A primitive return comes back boxed, so cls must be
            // the wrapper type, and a failed cast is wrapped as well.
            return cls.cast(findMethod.invoke(obj, obj2));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke method %s on an object of type %s", str, obj.getClass()), e);
        }
    }

    public static Object invokeMethodThreeArgs(Object obj, String str, Class<?> cls, Object obj2, Class<?> cls2, Object obj3, Class<?> cls3, Object obj4) {
        // The three types pair with obj2, obj3 and obj4 in order and must match the declared
        // parameters exactly.
        Class[] clsArr = {cls, cls2, cls3};
        Method findMethod = findMethod(obj.getClass(), str, clsArr);
        try {
            // The result must be null, an Object[] or an array subtype such as String[]; anything
            // else fails the cast and is wrapped.
            return Object[].class.cast(findMethod.invoke(obj, obj2, obj3, obj4));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke method %s on an object of type %s", str, obj.getClass()), e);
        }
    }

    public static int clamp(int i, int i2, int i3) {
        // The lower bound is checked first, so clamp(-2, 0, 3) gives 0, clamp(5, 0, 3) gives 3 and
        // clamp(2, 0, 3) gives 2; when i2 exceeds i3, a small i still returns i2.
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }
}
