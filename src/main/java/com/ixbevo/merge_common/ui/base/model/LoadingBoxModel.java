/*
 * A model with no fields whose instances are all equal: equals accepts any LoadingBoxModel,
 * hashCode is always 0 and toString always prints show=false.
 */
package com.ixbevo.merge_common.ui.base.model;

import org.jetbrains.annotations.NotNull;

public final class LoadingBoxModel {
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingBoxModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    @NotNull
    public final String toString() {
        return "LoadingBoxModel(show=false)";
    }

}
