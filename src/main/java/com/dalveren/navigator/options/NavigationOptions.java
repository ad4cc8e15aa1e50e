package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * How a page is opened: its animation, page context, request code and extra data. It travels in
 * intents (a replace passed down the back stack), so it is Parcelable.
 */
public class NavigationOptions implements Parcelable {
    public final int animation;
    public final int pageContext;
    public final int requestCode;
    public final JsonObject extra;
    public final boolean present;

    public NavigationOptions(int animation, int pageContext, int requestCode, JsonObject extra, boolean present) {
        this.animation = animation;
        this.pageContext = pageContext;
        this.requestCode = requestCode;
        this.extra = extra;
        this.present = present;
    }

    /** Only the animation, else as the defaults. */
    public static NavigationOptions of(int animation) {
        return new NavigationOptions(animation, 0, -1, new JsonObject(), false);
    }

    /** No animation, no page context, no request code. */
    public static NavigationOptions defaults() {
        return new NavigationOptions(0, 0, -1, new JsonObject(), false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animation);
        dest.writeInt(pageContext);
        dest.writeInt(requestCode);
        dest.writeString(extra.toString());
        dest.writeInt(present ? 1 : 0);
    }

    public static final Creator<NavigationOptions> CREATOR = new Creator<NavigationOptions>() {
        @Override
        public NavigationOptions createFromParcel(Parcel in) {
            return new NavigationOptions(in.readInt(), in.readInt(), in.readInt(),
                    JsonParser.parseString(in.readString()).getAsJsonObject(), in.readInt() != 0);
        }

        @Override
        public NavigationOptions[] newArray(int size) {
            return new NavigationOptions[size];
        }
    };
}
