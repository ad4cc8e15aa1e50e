// Stand-in for the HMS map SDK's StreetViewPanoramaOptions (not served). The map delegates only send it through a Parcel; it carries no option of its own here.
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaOptions implements Parcelable {
    public StreetViewPanoramaOptions() {
    }

    protected StreetViewPanoramaOptions(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StreetViewPanoramaOptions> CREATOR = new Creator<StreetViewPanoramaOptions>() {
        @Override
        public StreetViewPanoramaOptions createFromParcel(Parcel in) {
            return new StreetViewPanoramaOptions(in);
        }

        @Override
        public StreetViewPanoramaOptions[] newArray(int size) {
            return new StreetViewPanoramaOptions[size];
        }
    };
}
