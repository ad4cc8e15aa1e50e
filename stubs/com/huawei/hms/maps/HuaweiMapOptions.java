// Stand-in for the HMS map SDK's HuaweiMapOptions (not served). The map delegates only send it through a Parcel; it carries no option of its own here.
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public class HuaweiMapOptions implements Parcelable {
    public HuaweiMapOptions() {
    }

    protected HuaweiMapOptions(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HuaweiMapOptions> CREATOR = new Creator<HuaweiMapOptions>() {
        @Override
        public HuaweiMapOptions createFromParcel(Parcel in) {
            return new HuaweiMapOptions(in);
        }

        @Override
        public HuaweiMapOptions[] newArray(int size) {
            return new HuaweiMapOptions[size];
        }
    };
}
