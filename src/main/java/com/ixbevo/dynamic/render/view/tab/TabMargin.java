/*
 * Immutable tab margin with four int sides, filled by Gson from the JSON keys left, top, right and
 * bottom. Equality, hashing and toString all use the four sides in that order.
 */
package com.ixbevo.dynamic.render.view.tab;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class TabMargin {
    @SerializedName("left")
    private final int left;
    @SerializedName("top")
    private final int top;
    @SerializedName("right")
    private final int right;
    @SerializedName("bottom")
    private final int bottom;

    /**
     * Every side starts at zero, so Gson, which uses this no-argument constructor, leaves any side
     * that is missing from the JSON at zero.
     */
    public TabMargin() {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }

    public final int getBottom() {
        return this.bottom;
    }

    public final int getLeft() {
        return this.left;
    }

    public final int getRight() {
        return this.right;
    }

    public final int getTop() {
        return this.top;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabMargin)) {
            return false;
        }
        TabMargin tabMargin = (TabMargin) obj;
        // Sides are compared in the order left, top, right, bottom, and the method returns false
        // at the first mismatch.
        if (this.left != tabMargin.left) {
            return false;
        }
        if (this.top != tabMargin.top) {
            return false;
        }
        if (this.right != tabMargin.right) {
            return false;
        }
        if (this.bottom == tabMargin.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash in field order; for example, margins 1, 2, 3, 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("TabMargin(left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        return builder.append(this.bottom).append(')').toString();
    }
}
