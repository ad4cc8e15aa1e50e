package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class LocaleStoreTest {

    @Test
    public void storedCodesWithUnderscoreOrScriptBecomeTheirLocales() {
        assertEquals(new Locale("pt", "BR"), LocaleStore.getLocale("pt_BR"));
        assertEquals("Hant", LocaleStore.getLocale("zh-Hant").getScript());
        assertEquals("en", LocaleStore.getLocale("en").getLanguage());
    }
}
