package com.dalveren.dalnezo.keyboard.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the keyboard bridge's answers: whether the keyboard was shown.
 */
public final class BooleanResult {
    @SerializedName("result")
    public final boolean result;

    public BooleanResult(boolean result) {
        this.result = result;
    }
}
