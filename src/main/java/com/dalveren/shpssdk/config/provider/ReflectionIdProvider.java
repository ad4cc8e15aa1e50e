/*
 * Loads a class by reflection, instantiates it once in the constructor, and looks up two methods
 * that take a Context. requestIdentity tries the first method and falls back to the second when
 * the first gives null or an empty string. It reports failure only if both are empty. A lookup
 * that fails during construction stays failed for the life of the object, because the results are
 * cached in fields.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;

import java.lang.reflect.Method;

/**
 * 通过反射调用获取设备标识
 */
public class ReflectionIdProvider extends BaseIdentityProvider {
    /**
     * If loading or instantiation fails, the constructor returns early, so both Method fields stay
     * null and no lookup is attempted.
     */
    private Class idClass;
    private Object idInstance;
    private Method getIdMethod;
    private Method getAltIdMethod;

    public ReflectionIdProvider(Context context) {
        super(context);
        try {
            idClass = Class.forName(StringCodec.decryptHex("1619185B141B11041A1C125B1C115B1C1B0519583C1125071A001C1113073C180519", "uvuuuuuvu"));
            idInstance = idClass.newInstance();
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
            return;
        }
        try {
            // Each lookup sits in its own try, so one missing method does not prevent the other
            // from being found.
            getIdMethod = idClass.getMethod(StringCodec.decryptHex("12130338343E32", "uvwwuwvww"), Context.class);
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
        try {
            getAltIdMethod = idClass.getMethod(StringCodec.decryptHex("12130332131116021B0123333F32", "uvwvvwwww"), Context.class);
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
    }

    private String invokeStringMethod(Context context, Method method) {
        // A null instance or method gives null, which the caller treats as empty. Invocation
        // errors and a non-String result, which causes a ClassCastException, are logged and also
        // give null.
        if (idInstance == null || method == null) {
            return null;
        }
        String result = null;
        try {
            result = (String) method.invoke(idInstance, context);
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
        return result;
    }

    @Override
    public void requestIdentity(IdentityCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        if (!isAvailable()) {
            callback.onFailure(false, null);
            return;
        }
        String id = invokeStringMethod(context, getIdMethod);
        if (TextUtils.isEmpty(id)) {
            id = invokeStringMethod(context, getAltIdMethod);
        }
        if (TextUtils.isEmpty(id)) {
            callback.onFailure(true, StringCodec.decryptHex("131B06030C", "vvvwuuuvu"));
        } else {
            callback.onSuccess(id);
        }
    }

    @Override
    public boolean isAvailable() {
        try {
            // The check resolves a class by name on every call, separately from the fields set in
            // the constructor. If it passes while idInstance is null, both invocations give null
            // and the failure path runs.
            Class.forName(StringCodec.decryptHex("141A1858161B1104191E115B1F135B1C1B061B5B3C1227071A001F1310073F1A0519", "wuuvwuuvv"));
            return true;
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
            return false;
        }
    }
}
