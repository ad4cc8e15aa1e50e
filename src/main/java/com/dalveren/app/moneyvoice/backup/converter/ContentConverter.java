package com.dalveren.app.moneyvoice.backup.converter;

import com.dalveren.app.moneyvoice.backup.model.BackupRecord;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for content conversion used by the backup voice playback.
 */
public abstract class ContentConverter {
    
    /**
     * Bounds set at construction. This class never checks them.
     */
    public int minLength;
    public int maxLength;

    /**
     * Subclasses fix the length bounds through this constructor.
     */
    public ContentConverter(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * Converts the provided text.
     *
     * @param text The text to be converted.
     * @return The converted text.
     */
    @NotNull
    public abstract String convertText(@NotNull String text);

    /**
     * Splits the provided text into multiple parts.
     *
     * @param text The text to be split.
     * @return The parts derived from {@code text}.
    */
    @NotNull
    public abstract List<String> splitText(@NotNull String text);

    /**
     * Converts all items in the provided list.
     * 
     * @param records List of items to convert
     */
    public abstract void convertAll(@NotNull List<BackupRecord> records);

    /**
     * Checks whether the given text can be converted.
     *
     * @param str The string to check
     * @return true if the string can be converted, false otherwise
     */
    public abstract boolean isConvertible(@NotNull String str);

}
