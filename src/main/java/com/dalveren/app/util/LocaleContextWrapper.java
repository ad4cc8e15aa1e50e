/*
 * Wraps a context so that its resources use a given locale.
 */
package com.dalveren.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context context) {
        super(context);
    }

    @TargetApi(24)
    public static ContextWrapper wrap(Context context, Locale locale) {
        // A non-null locale also becomes the process-wide default and is set on the context's
        // configuration before a configuration context is created. A null locale returns a plain
        // wrapper and changes nothing.
        if (locale != null) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(new Locale[]{locale}));
            return new LocaleContextWrapper(context.createConfigurationContext(configuration));
        }
        return new ContextWrapper(context);
    }
}
