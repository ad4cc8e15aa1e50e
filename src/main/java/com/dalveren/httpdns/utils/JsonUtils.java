package com.dalveren.httpdns.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * <p>
 * JSON工具类，用于JSON序列化和反序列化操作
 * 提供了简单的接口用于JSON字符串与对象之间的转换
 * </p>
 */
public final class JsonUtils {
    // Gson实例，用于JSON序列化和反序列化
    public static final Gson gson = new GsonBuilder().create();

    /**
     * 将JSON字符串转换为对象
     * 如果转换失败，返回null
     *
     * @param json JSON字符串
     * @param clazz 目标对象类型
     * @param <T> 目标对象类型泛型
     * @return 转换后的对象，如果转换失败则返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Empty or null JSON and a null class return null without calling Gson.
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            // Parse errors are swallowed, so callers cannot tell malformed JSON from absent input;
            // both give null.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * 将对象转换为JSON字符串
     * 如果转换失败，返回null
     *
     * @param object 要转换的对象
     * @return 转换后的JSON字符串，如果转换失败则返回null
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return gson.toJson(object);
        } catch (Exception e) {
        }
        return null;
    }
}
