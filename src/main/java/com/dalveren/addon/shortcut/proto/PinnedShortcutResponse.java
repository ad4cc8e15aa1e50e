/*
 * An immutable reply carrying one success flag, serialized under the JSON key "isSuccess";
 * equality, hashing and the debug string all depend on that flag alone.
 */
package com.dalveren.addon.shortcut.proto;

import helpers.ReplyStringUtil;
import helpers.text.builder.StringBuilderFactory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PinnedShortcutResponse extends BaseResponse2 {
    @SerializedName("isSuccess")
    private final boolean success;

    @Override
    @NotNull
    public final String toString() {
        return ReplyStringUtil.finish(StringBuilderFactory.withPrefix("PinnedShortcutResponse(isSuccess="), success, ')');
    }

    public PinnedShortcutResponse(boolean success) {
        this.success = success;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            // A null or differently typed argument fails the instanceof test and yields false
            // before the cast, so the cast never throws.
            return !(other instanceof PinnedShortcutResponse) ? false : this.success == ((PinnedShortcutResponse) other).success;
        }
    }

    @Override
    public final int hashCode() {
        boolean value = this.success;
        // Both branches give the same number: true hashes to 1 and false to 0, which keeps the
        // hash consistent with equals.
        int hash = value ? 1 : 0;
        int result;
        if (value) {
            result = 1;
        } else {
            result = hash;
        }
        return result;
    }
}
