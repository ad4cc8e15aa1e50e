/*
 * Holds a setting store and defines the page render kinds, each paired with a readable label.
 */
package com.dalveren.app.ui.common;

import com.dalveren.app.data.store.SettingStore;

import org.jetbrains.annotations.NotNull;

public final class PageRenderer {
    @NotNull
    public final SettingStore store;

    public PageRenderer(@NotNull SettingStore settingStore) {
        this.store = settingStore;
    }

    public enum RenderType {
        RN("React Native"),
        WEB("Web Page"),
        NATIVE("Native"),
        DYNAMIC("Dynamic UI");

        @NotNull
        private final String value;

        private RenderType(String str) {
            this.value = str;
        }

        /**
         * Example: WEB.getValue() returns "Web Page".
         */
        @NotNull
        public final String getValue() {
            return this.value;
        }
    }
}
