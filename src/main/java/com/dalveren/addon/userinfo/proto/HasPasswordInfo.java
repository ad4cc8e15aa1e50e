/*
 * An immutable reply holding the integer "hasPassword", with equality, hashing and the debug
 * string based on that value alone.
 */
package com.dalveren.addon.userinfo.proto;

import helpers.ReplyStringUtil;
import helpers.text.builder.StringBuilderFactory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HasPasswordInfo extends BaseResponse2 {
    /**
     * Defaults to 0; Gson uses a no-argument constructor when one exists, so a payload without the
     * key also leaves 0.
     */
    public HasPasswordInfo() {
        this(0);
    }

    @Override
    @NotNull
    public final String toString() {
        return ReplyStringUtil.finish(StringBuilderFactory.withPrefix("HasPasswordInfo(hasPassword="), this.hasPassword, ')');
    }

    @SerializedName("hasPassword")
    private final int hasPassword;

    public HasPasswordInfo(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            // A null argument or another type fails instanceof and gives false.
            return !(other instanceof HasPasswordInfo) ? false : this.hasPassword == ((HasPasswordInfo) other).hasPassword;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the value itself, so 1 hashes to 1.
        return this.hasPassword;
    }
}
