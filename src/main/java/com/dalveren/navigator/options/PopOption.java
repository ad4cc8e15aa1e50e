package com.dalveren.navigator.options;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * How pages are closed: how many (count, which each page passed reduces by one), the exit
 * animation of the last one, and extras handed back with the result. It travels in intents.
 */
public class PopOption implements Parcelable {
    public int count;
    public final int animation;
    public final Bundle extras;

    public PopOption(int count) {
        this(count, 0, null);
    }

    public PopOption(int count, int animation, Bundle extras) {
        this.count = count;
        this.animation = animation;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(animation);
        dest.writeBundle(extras);
    }

    public static final Creator<PopOption> CREATOR = new Creator<PopOption>() {
        @Override
        public PopOption createFromParcel(Parcel in) {
            return new PopOption(in.readInt(), in.readInt(), in.readBundle(PopOption.class.getClassLoader()));
        }

        @Override
        public PopOption[] newArray(int size) {
            return new PopOption[size];
        }
    };
}
