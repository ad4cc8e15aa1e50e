// Stand-in for the HMS map SDK's Animation (not served). The marker delegate only sends it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class Animation implements Parcelable {
    public Animation() {
    }

    protected Animation(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Animation> CREATOR = new Creator<Animation>() {
        @Override
        public Animation createFromParcel(Parcel in) {
            return new Animation(in);
        }

        @Override
        public Animation[] newArray(int size) {
            return new Animation[size];
        }
    };
}
