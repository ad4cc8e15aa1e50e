package com.ixtefen.location.LocationService;

import com.google.gson.Gson;

/**
 * A picked place: its coordinates and the address text chosen for it. serialize() gives the JSON
 * that a location picker returns to its caller.
 */
public class LocationInfo {
    public float latitude;
    public float longitude;
    public String address;

    public String serialize() {
        return new Gson().toJson(this);
    }

    public static LocationInfo deserialize(String json) {
        return new Gson().fromJson(json, LocationInfo.class);
    }
}
