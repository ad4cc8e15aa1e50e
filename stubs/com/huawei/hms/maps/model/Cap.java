// Stand-in for the HMS map SDK's Cap (not served). The map delegates only send or receive it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cap implements Parcelable {
    public Cap() {
    }

    protected Cap(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cap> CREATOR = new Creator<Cap>() {
        @Override
        public Cap createFromParcel(Parcel in) {
            return new Cap(in);
        }

        @Override
        public Cap[] newArray(int size) {
            return new Cap[size];
        }
    };
}
