// Stand-in for the HMS map SDK's GroundOverlayOptions (not served). The map delegates only send or receive it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroundOverlayOptions implements Parcelable {
    public GroundOverlayOptions() {
    }

    protected GroundOverlayOptions(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroundOverlayOptions> CREATOR = new Creator<GroundOverlayOptions>() {
        @Override
        public GroundOverlayOptions createFromParcel(Parcel in) {
            return new GroundOverlayOptions(in);
        }

        @Override
        public GroundOverlayOptions[] newArray(int size) {
            return new GroundOverlayOptions[size];
        }
    };
}
