/*
 * Parcelable selection state for one gallery item, built from a GalleryItemInfo by fromItemInfo or
 * from a bare path. It travels between screens in Intent extras and is compared by path.
 */
package com.dalveren.app.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

public final class SelectableImage implements Parcelable {
    public boolean selected;
    public String path;
    public boolean isVideo;
    public long videoDuration;
    public int width;
    public int height;
    public boolean isDisabled;

    public static final Creator CREATOR = new Creator()
    {
        @Override
        public final SelectableImage createFromParcel(Parcel source) { return new SelectableImage(source); }

        @Override
        public final SelectableImage[] newArray(int size) { return new SelectableImage[size]; }
    };

    /**
     * An item built from a bare path starts selected and non-video, with zero duration. Its width
     * and height are Integer.MAX_VALUE, and isDisabled keeps its default of false.
     */
    public SelectableImage(String path)
    {
        this.path = path;
        selected = true;
        width = Integer.MAX_VALUE;
        height = Integer.MAX_VALUE;
        isVideo = false;
        videoDuration = 0L;
    }

    public SelectableImage(String path, boolean selected, boolean isVideo, long data1, int data2, int data3, boolean isDisabled) {
        this.path = path;
        this.selected = selected;
        this.isVideo = isVideo;
        this.videoDuration = data1;
        this.width = data2;
        this.height = data3;
        this.isDisabled = isDisabled;
    }

    public SelectableImage(Parcel source)
    {
        // Fields are read in the same order writeToParcel writes them. Changing one side without
        // the other misreads every later field. Booleans travel as ints, and any value other than
        // 1 reads back as false.
        this.path = source.readString();
        this.selected = source.readInt() == 1;
        this.isVideo = source.readInt() == 1;
        this.videoDuration = source.readLong();
        this.width = source.readInt();
        this.height = source.readInt();
        this.isDisabled = source.readInt() == 1;
    }


    /**
     * When the other path is null or empty, the two are equal only if this path is null. Otherwise
     * this is plain string equality. GalleryBrowserView's indexOf calls rely on this, and all other
     * fields are ignored.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof SelectableImage)) {
            return false;
        }
        SelectableImage r4 = (SelectableImage) obj;
        // For example, an object whose path is null equals one whose path is empty. Two objects
        // with the same non-empty path are equal whatever their selected or size values.
        if (TextUtils.isEmpty(r4.path)) {
            if (this.path == null) {
                return true;
            }
            return false;
        } else if (r4.path.equals(this.path)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.path);
        dest.writeInt(this.selected ? 1 : 0);
        dest.writeInt(this.isVideo ? 1 : 0);
        dest.writeLong(this.videoDuration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.isDisabled ? 1 : 0);
    }

    /**
     * The disabled flag comes from the caller, not from itemInfo.
     */
    public static SelectableImage fromItemInfo(GalleryItemInfo itemInfo, boolean selected, boolean disabled) {
        return new SelectableImage(itemInfo.getPath(), selected, itemInfo.isVideo(), itemInfo.getVideoTime(), itemInfo.getWidth(), itemInfo.getHeight(), disabled);
    }
}
