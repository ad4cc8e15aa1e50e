// Stand-in for the HMS map SDK's CameraUpdateParam (not served). The map delegates only send or receive it through a Parcel; it carries no field of its own here.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraUpdateParam implements Parcelable {
    public CameraUpdateParam() {
    }

    protected CameraUpdateParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraUpdateParam> CREATOR = new Creator<CameraUpdateParam>() {
        @Override
        public CameraUpdateParam createFromParcel(Parcel in) {
            return new CameraUpdateParam(in);
        }

        @Override
        public CameraUpdateParam[] newArray(int size) {
            return new CameraUpdateParam[size];
        }
    };
}
