/*
 * Reads global object counts from non-public Android platform methods through reflection. Each
 * method calls static methods by name and returns the results in a fixed order. On any exception
 * from lookup or invocation it logs the error and returns an array of the same length filled with
 * -1, so unavailable counts can be told apart from real ones.
 */
package com.dalveren.luban.common.utils.memory;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.base.reflect.ReflectUtil;

public final class ObjectCountUtils {

    /**
     * Index 0 is Parcel's global allocated size, and index 1 is its allocation count.
     */
    public static long[] getParcelCounts() {
        try {
            Class<?> parcelClass = Class.forName("android.os.Parcel");
            return new long[] {(Long) ReflectUtil.findMethod(parcelClass, "getGlobalAllocSize").invoke(null), (Long) ReflectUtil.findMethod(parcelClass, "getGlobalAllocCount").invoke(null)};
        } catch (Throwable e) {
            LLog.INSTANCE.error("ObjectCountUtils", "fromParcel, err: " + e.getMessage());
            return new long[]{-1, -1};
        }
    }

    /**
     * Index 0 is the View instance count, and index 1 is the ViewRootImpl count.
     */
    public static long[] getViewCounts() {
        try {
            Class<?> viewDebugClass = Class.forName("android.view.ViewDebug");
            return new long[] {(Long) ReflectUtil.findMethod(viewDebugClass, "getViewInstanceCount").invoke(null), (Long) ReflectUtil.findMethod(viewDebugClass, "getViewRootImplCount").invoke(null)};
        } catch (Throwable e) {
            LLog.INSTANCE.error("ObjectCountUtils", "fromViewDebug, err: " + e.getMessage());
            return new long[]{-1, -1};
        }
    }

    /**
     * Counts instances of ContextImpl, Activity, WebView and OpenSSLSocketImpl, in that order. The
     * true flag asks VMDebug to count subclasses as well.
     */
    public static long[] getVmDebugInstanceCounts() {
        try {
            Class<?> vmDebugClass = Class.forName("dalvik.system.VMDebug");
            Class<?> contextImplClass = Class.forName("android.app.ContextImpl");
            Class<?> sslSocketClass = Class.forName("com.android.org.conscrypt.OpenSSLSocketImpl");
            return (long[]) ReflectUtil.findMethod(vmDebugClass, "countInstancesOfClasses", Class[].class, Boolean.TYPE).invoke(null, new Class[]{contextImplClass, Activity.class, WebView.class, sslSocketClass}, true);
        } catch (Throwable e) {
            LLog.INSTANCE.error("ObjectCountUtils", "fromVmDebug, err: " + e.getMessage());
            return new long[]{-1, -1, -1, -1};
        }
    }

    /**
     * Index 0 is the global asset count, and index 1 is the AssetManager count. Unlike the other
     * methods, this one returns ints.
     */
    public static int[] getAssetManagerCounts() {
        try {
            Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
            return new int[] {(Integer) ReflectUtil.findMethod(assetManagerClass, "getGlobalAssetCount").invoke(null), (Integer) ReflectUtil.findMethod(assetManagerClass, "getGlobalAssetManagerCount").invoke(null)};
        } catch (Throwable e) {
            LLog.INSTANCE.error("ObjectCountUtils", "fromAssetManager, err: " + e.getMessage());
            return new int[]{-1, -1};
        }
    }
}
