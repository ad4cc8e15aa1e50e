/*
 * Parcelable set of navigation fields, filled from NavParamsBuilder or read back from a Parcel.
 * The builder has no activityClass or extra, so the builder constructor sets both to null.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: route,
 * activityClass, title, extra, chatUrl, id, page, tag. tag is written last even though it is
 * declared earlier, and a change on one side only would shift every later field.
 */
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

    /** The chat page url to open. */
    public String chatUrl;

    /** The app id to open. */
    public String id;

    /** The page (route name) to open. */
    public String page;

    public NavParams(NavParamsBuilder builder) {
        route = builder.route;
        activityClass = null;
        title = builder.title;
        extra = null;
        tag = builder.tag;
        chatUrl = builder.chatUrl;
        id = builder.id;
        page = builder.page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(route);
        // A Class object is Serializable, so the activity class goes through writeSerializable
        // rather than writeString.
        out.writeSerializable(activityClass);
        out.writeString(title);
        out.writeString(extra);
        out.writeString(chatUrl);
        out.writeString(id);
        out.writeString(page);
        out.writeString(tag);
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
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

    public NavParams(Parcel in) {
        this.route = in.readString();
        //noinspection unchecked
        this.activityClass = (Class<? extends Activity>) in.readSerializable();
        this.title = in.readString();
        this.extra = in.readString();
        this.chatUrl = in.readString();
        this.id = in.readString();
        this.page = in.readString();
        this.tag = in.readString();
    }

    /**
     * Plain mutable holder whose fields all start null. build() copies them into a new NavParams.
     */
    public static final class NavParamsBuilder {
        public String route;

        public String title;

        public String tag;

        public String chatUrl;

        public String id;

        public String page;

        public NavParams build() {
            return new NavParams(this);
        }
    }
}
