/*
 * A Gson-mapped longitude and latitude pair, read from JSON keys lng and lat, with value equality.
 */
package com.dalveren.httpdns.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import util.text.builder.StringBuilderFactory;

/**
 * <p>
 * 地理位置信息实体类，用于存储经纬度信息
 * </p>
 */
public final class Geo {

    /**
     * 经度
     */
    @SerializedName("lng")
    private final double lng;

    /**
     * 纬度
     */
    @SerializedName("lat")
    private final double lat;

    /**
     * Both coordinates start at 0.0; this is the only constructor.
     */
    public Geo() {
        this.lng = 0.0;
        this.lat = 0.0;
    }

    @Override
    @NotNull
    public String toString() {
        return StringBuilderFactory.newBuilder("Geo(lng=").append(lng)
                .append(", lat=").append(lat)
                .append(")").toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Geo)) {
            return false;
        }

        Geo geo = (Geo) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
        // bit-based hashCode.
        if (Double.compare(lng, geo.lng) != 0 || Double.compare(lat, geo.lat) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        long lng = Double.doubleToLongBits(this.lng);
        long lat = Double.doubleToLongBits(this.lat);
        // Each double's 64 bits fold to 32 by XORing the high and low halves; 0.0 has all bits
        // zero, so Geo() hashes to 0.
        int result = (int) (lng ^ (lng >>> 32));
        result = 31 * result + (int) (lat ^ (lat >>> 32));
        return result;
    }
}
