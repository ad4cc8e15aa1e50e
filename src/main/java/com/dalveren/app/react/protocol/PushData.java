/*
 * Carries a pop count, a props string and a secure flag, which Gson reads from the JSON key
 * "__secure__"; popCount defaults to 0, and the one-argument constructor sets only propsString.
 */
package com.dalveren.app.react.protocol;

import com.google.gson.annotations.SerializedName;

public class PushData {
    private int popCount = 0;
    private String propsString;

    @SerializedName("__secure__")
    private boolean secure;

    public PushData() {}

    public PushData(String propsString) {
        this.propsString = propsString;
    }

    public int getPopCount() {
        return popCount;
    }

    public String getPropsString() {
        return propsString;
    }

    public boolean isSecure() {
        return secure;
    }
}
