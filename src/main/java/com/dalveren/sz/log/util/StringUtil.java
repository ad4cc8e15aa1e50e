/*
 * Formats a log message with String.format, returning "" for a null format and the unformatted
 * text when args are absent or don't fit it.
 */
package com.dalveren.sz.log.util;

import androidx.annotation.NonNull;

import com.dalveren.sz.log.AppLog;

public final class StringUtil {

    @NonNull
    public static String createMessage(String format, Object... args){
        if (format == null) {
            return "";
        }
        try {
            if (args != null && args.length != 0) {
                return String.format(format, args);
            }
        } catch (Throwable throwable){
            AppLog.logThrowable(throwable, "StringUtil#createMessage args are not match with message", false, false);
        }
        return format;
    }
}
