/*
 * Filename filter that accepts only names made up entirely of digits. One shared instance is
 * exposed for reuse.
 */
package com.dalveren.luban.common.utils.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class DigitsOnlyFilter implements FilenameFilter {
    public static final DigitsOnlyFilter INSTANCE = new DigitsOnlyFilter();
    public final boolean accept(File dir, String str) {
        return TextUtils.isDigitsOnly(str);
    }
}
