package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The upload part of Config; no field of it is read by this app. */
@Keep
public class Upload implements Serializable {

    @Override
    public String toString() {
        return "Upload{}";
    }
}
