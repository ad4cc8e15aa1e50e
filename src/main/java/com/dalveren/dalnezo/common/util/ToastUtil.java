package com.dalveren.dalnezo.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.ui.component.toast.ToastUtils;

/** The pay screens' short message toast; no context or no text shows nothing. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.makeToast(context, text, 0, 0).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
