/*
 * An immutable reply holding the boolean "isLoggedIn", which alone drives equality, hashing and
 * the debug string.
 */
package com.dalveren.addon.userinfo.proto;

import helpers.ReplyStringUtil;
import helpers.text.builder.StringBuilderFactory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IsLoggedInInfo extends BaseResponse2 {
    /**
     * Defaults to false, so a reply built without arguments reports not logged in, and a
     * deserialized reply without the key stays false.
     */
    public IsLoggedInInfo() {
        this(false);
    }

    @Override
    @NotNull
    public final String toString() {
        return ReplyStringUtil.finish(StringBuilderFactory.withPrefix("IsLoggedInInfo(isLoggedIn="), this.isLoggedIn, ')');
    }

    @SerializedName("isLoggedIn")
    private final boolean isLoggedIn;

    public IsLoggedInInfo(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            // A null argument or another type fails instanceof and gives false before the cast.
            return !(other instanceof IsLoggedInInfo) ? false : this.isLoggedIn == ((IsLoggedInInfo) other).isLoggedIn;
        }
    }

    @Override
    public final int hashCode() {
        boolean value = this.isLoggedIn;
        // True hashes to 1 and false to 0, and both branches below agree on that.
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
