package com.dalveren.livechat.chatcommon.interfaces.nav;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public final class NavParams implements Parcelable {

    public String route;

    public Class<? extends Activity> activityClass;

    public String title;

    public String extra;

    public String tag;

    /**
     * Copies route, title and tag from the builder. activityClass and extra always start as null
     * here.
     */
    public NavParams(NavParamsBuilder builder) {
        route = builder.route;
        activityClass = null;
        title = builder.title;
        extra = null;
        tag = builder.tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in the order route, activityClass, title, extra. The Parcel
        // constructor must read them in that same order.
        out.writeString(route);
        // Stored as a Serializable, since Class implements Serializable.
        out.writeSerializable(activityClass);
        out.writeString(title);
        out.writeString(extra);
    }

    public static final Parcelable.Creator<NavParams> CREATOR = new Parcelable.Creator<NavParams>() {
        @Override
        public NavParams createFromParcel(Parcel in) {
            return new NavParams(in);
        }

        @Override
        public NavParams[] newArray(int size) {
            return new NavParams[size];
        }
    };

    /**
     * Mirrors the write order in writeToParcel. The cast is unchecked, so a stored class that is
     * not an Activity is only caught where it is used.
     */
    public NavParams(Parcel in) {
        this.route = in.readString();
        //noinspection unchecked
        this.activityClass = (Class<? extends Activity>) in.readSerializable();
        this.title = in.readString();
        this.extra = in.readString();
    }

    public static final class NavParamsBuilder {
        public String route;

        public String title;

        public String tag;

        public NavParams build() {
            return new NavParams(this);
        }
    }
}
