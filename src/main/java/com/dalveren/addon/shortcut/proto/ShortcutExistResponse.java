/*
 * An immutable reply holding one integer under the JSON key "result"; two replies are equal
 * exactly when their integers match.
 */
package com.dalveren.addon.shortcut.proto;

import helpers.ReplyStringUtil;
import helpers.text.builder.StringBuilderFactory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShortcutExistResponse extends BaseResponse2 {
    @SerializedName("result")
    private final int result;

    @Override
    @NotNull
    public final String toString() {
        return ReplyStringUtil.finish(StringBuilderFactory.withPrefix("ShortcutExistResponse(result="), this.result, ')');
    }

    public ShortcutExistResponse(int result) {
        this.result = result;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            // A null argument fails the instanceof check, so this returns false without casting.
            return !(other instanceof ShortcutExistResponse) ? false : this.result == ((ShortcutExistResponse) other).result;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the stored integer itself, so a result of 3 hashes to 3 and equal replies
        // always hash alike.
        return this.result;
    }
}
