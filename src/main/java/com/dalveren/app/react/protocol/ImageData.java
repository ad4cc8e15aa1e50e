package com.dalveren.app.react.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image handed back by the photo screens: its file path and size in pixels.
 */
public class ImageData implements Parcelable {
    public final String uri;
    public final int width;
    public final int height;

    public ImageData(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    protected ImageData(Parcel in) {
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public String toString() {
        return "ImageData{uri='" + uri + "', width=" + width + ", height=" + height + '}';
    }
}
