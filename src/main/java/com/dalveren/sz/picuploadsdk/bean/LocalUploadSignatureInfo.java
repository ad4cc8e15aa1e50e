/*
 * Holds a list of image ids with the upload services they can use and the time window they were
 * issued for, so they can be kept locally and checked before reuse. checkIsAvailable tests the
 * window and that both lists have items, and compareTo orders entries by end time.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class LocalUploadSignatureInfo implements Serializable, Comparable<LocalUploadSignatureInfo> {
    @SerializedName("imgIds")
    @NonNull
    private final List<String> imgIds;
    @SerializedName("services")
    @NonNull
    private final List<SignatureBean> services;
    private final long startTime;
    private final long expireTime;

    public LocalUploadSignatureInfo(@NonNull List<String> imgIds, @NonNull List<SignatureBean> services,
                                    long startTime, long expireTime) {
        this.imgIds = imgIds;
        this.services = services;
        this.startTime = startTime;
        this.expireTime = expireTime;
    }

    /**
     * True only while now lies in [startTime, startTime + expireTime - advanceTime] and both lists
     * have items; for example, start 1000, expire 600 and advance 100 give a window from 1000 to
     * 1500, compared against currentTimeMillis.
     */
    public boolean checkIsAvailable(int advanceTime) {

        return startTime <= System.currentTimeMillis() &&
                System.currentTimeMillis() <= startTime + expireTime - advanceTime &&
                imgIds.size() > 0 && services.size() > 0;

    }

    @Override
    public String toString() {
        return "LocalUploadSignatureInfo{" +
                "imgIds=" + imgIds +
                ", services=" + services +
                ", startTime=" + startTime +
                ", expireTime=" + expireTime +
                '}';
    }

    /**
     * Sorts by startTime + expireTime with the earliest first, ignoring any advance margin.
     */
    @Override
    public int compareTo(LocalUploadSignatureInfo o) {
        return Long.compare(startTime + expireTime, o.startTime + o.expireTime);
    }

    public long getExpireTime() {
        return expireTime;
    }

    @NonNull
    public List<String> getImgIds() {
        return imgIds;
    }

    @NonNull
    public List<SignatureBean> getServices() {
        return services;
    }

    public long getStartTime() {
        return startTime;
    }
}
