// Stand-in for the HMS map SDK's MapStyleOptions (not served). The map delegates only send or receive it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapStyleOptions implements Parcelable {
    public MapStyleOptions() {
    }

    protected MapStyleOptions(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapStyleOptions> CREATOR = new Creator<MapStyleOptions>() {
        @Override
        public MapStyleOptions createFromParcel(Parcel in) {
            return new MapStyleOptions(in);
        }

        @Override
        public MapStyleOptions[] newArray(int size) {
            return new MapStyleOptions[size];
        }
    };
}
