/*
 * Immutable result of an action sheet, holding the index of the tapped button, which Gson writes
 * under the key btnIndexTapped.
 */
package com.dalveren.addon.actionsheet.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;

public final class ActionSheetResponse extends BaseResponse2 {
    public ActionSheetResponse(final int btnIndexTapped) {
        this.btnIndexTapped = btnIndexTapped;
    }

    @Override
    public boolean equals(final Object another) {
        // Equal when both are ActionSheetResponse with the same index, or are the same object.
        if (this != another) {
            if (another instanceof ActionSheetResponse) {
                final ActionSheetResponse actionSheetResponse = (ActionSheetResponse) another;
                if (this.btnIndexTapped == actionSheetResponse.btnIndexTapped) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The index itself is the hash, consistent with equals; a cancel, sent as -1, hashes to
        // -1.
        return this.btnIndexTapped;
    }

    @Override
    @NotNull
    public String toString() {
        return "ActionSheetResponse(btnIndexTapped=" + this.btnIndexTapped + ')';
    }

    @SerializedName("btnIndexTapped")
    private final int btnIndexTapped;
}
