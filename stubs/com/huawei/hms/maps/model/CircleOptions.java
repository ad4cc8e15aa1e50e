// Stand-in for the HMS map SDK's CircleOptions (not served). The map delegates only send or receive it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleOptions implements Parcelable {
    public CircleOptions() {
    }

    protected CircleOptions(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleOptions> CREATOR = new Creator<CircleOptions>() {
        @Override
        public CircleOptions createFromParcel(Parcel in) {
            return new CircleOptions(in);
        }

        @Override
        public CircleOptions[] newArray(int size) {
            return new CircleOptions[size];
        }
    };
}
