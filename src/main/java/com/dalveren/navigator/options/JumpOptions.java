package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Options of a jump navigation: the jump data (holding "__jmp__"), the animation, and whether the
 * home page is only brought to the top (a new one is made) instead of taking the jump itself.
 */
public class JumpOptions implements Parcelable {
    public final JsonObject data;
    public final int animation;
    public final boolean clearTopOnly;

    public JumpOptions(JsonObject data, int animation, boolean clearTopOnly) {
        this.data = data;
        this.animation = animation;
        this.clearTopOnly = clearTopOnly;
    }

    /** A jump with no jump data and no animation type. */
    public static JumpOptions create(boolean clearTopOnly) {
        return new JumpOptions(new JsonObject(), 0, clearTopOnly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data.toString());
        dest.writeInt(animation);
        dest.writeInt(clearTopOnly ? 1 : 0);
    }

    public static final Creator<JumpOptions> CREATOR = new Creator<JumpOptions>() {
        @Override
        public JumpOptions createFromParcel(Parcel in) {
            return new JumpOptions(JsonParser.parseString(in.readString()).getAsJsonObject(), in.readInt(),
                    in.readInt() != 0);
        }

        @Override
        public JumpOptions[] newArray(int size) {
            return new JumpOptions[size];
        }
    };
}
