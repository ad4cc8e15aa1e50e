/*
 * A request read from JSON that holds one integer style under the key "style", with equality and
 * hashing based on that value.
 */
package com.dalveren.addon.statusbar.proto;

import helpers.ReplyStringUtil;
import helpers.text.builder.StringBuilderFactory;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatusBarStyleRequest {
    @Override
    @NotNull
    public final String toString() {
        return ReplyStringUtil.finish(StringBuilderFactory.withPrefix("StatusBarStyleRequest(style="), this.style, ')');
    }

    /**
     * Nothing in this class assigns the field, so it holds whatever deserialization wrote, or 0
     * when the key is absent.
     */
    @SerializedName("style")
    private int style;

    public final int getStyle() {
        return this.style;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof StatusBarStyleRequest) ? false : this.style == ((StatusBarStyleRequest) other).style;
        }
    }

    @Override
    public final int hashCode() {
        // The hash equals the style value, which keeps it consistent with equals.
        return this.style;
    }
}
