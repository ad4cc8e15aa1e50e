package com.dalveren.navigator;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a navigation goes: an app route url (such as "/n/LOGIN" or "rn/@module/PAGE") or an
 * activity class. It travels in intents, so it is Parcelable.
 */
public final class NavigationPath implements Parcelable {
    public final String url;
    public final Class<? extends Activity> activityClass;

    public NavigationPath(String url, Class<? extends Activity> activityClass) {
        this.url = url;
        this.activityClass = activityClass;
    }

    /** The route url; empty for a path to an activity class. */
    public String getPath() {
        return url == null ? "" : url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(activityClass == null ? null : activityClass.getName());
    }

    public static final Creator<NavigationPath> CREATOR = new Creator<NavigationPath>() {
        @Override
        @SuppressWarnings("unchecked")
        public NavigationPath createFromParcel(Parcel in) {
            String url = in.readString();
            String className = in.readString();
            Class<? extends Activity> activityClass = null;
            if (className != null) {
                try {
                    activityClass = (Class<? extends Activity>) Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new NavigationPath(url, activityClass);
        }

        @Override
        public NavigationPath[] newArray(int size) {
            return new NavigationPath[size];
        }
    };

    @Override
    public String toString() {
        return activityClass != null ? activityClass.getName() : getPath();
    }
}
