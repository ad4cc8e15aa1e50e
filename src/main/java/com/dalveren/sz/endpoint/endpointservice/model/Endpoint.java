package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The endpoint part of Config; no field of it is read by this app. */
@Keep
public class Endpoint implements Serializable {

    @Override
    public String toString() {
        return "Endpoint{}";
    }
}
