/*
 * Models dialog rows as entries tagged with an int type, 1 for a text message and 2 for a
 * selectable option, so code holding a DialogEntry can branch on the tag before casting. Each of
 * the two final subclasses fixes its tag in its constructor, and every field is final once built.
 */
package com.dalveren.app.errorhandler.dialog;

import org.jetbrains.annotations.NotNull;

public abstract class DialogEntry {

    public final int type;

    public DialogEntry(int type) {
        this.type = type;
    }

    public static final class OptionEntry extends DialogEntry {
        public final int optionId;
        @NotNull
        public final String label;
        public final boolean selected;
        public final boolean enabled;

        public OptionEntry(int optionId, @NotNull String label, boolean selected, boolean enabled) {
            super(2);
            this.optionId = optionId;
            this.label = label;
            this.selected = selected;
            this.enabled = enabled;
        }
    }

    public static final class TextEntry extends DialogEntry {
        @NotNull
        public final String message;

        public TextEntry(@NotNull String message) {
            super(1);
            this.message = message;
        }
    }
}
