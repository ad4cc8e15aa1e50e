package com.dalveren.app.data.store;

import java.util.Locale;

/**
 * Turns the language codes the app stores ("en", "zh-Hant", "pt_BR") into the locales it shows.
 */
public final class LocaleStore {

    private LocaleStore() {
    }

    /**
     * The locale for a stored language code; "_" and "-" both separate the language from the rest.
     */
    public static Locale getLocale(String language) {
        return Locale.forLanguageTag(language.replace('_', '-'));
    }
}
