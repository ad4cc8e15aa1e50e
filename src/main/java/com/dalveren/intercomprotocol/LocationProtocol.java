package com.dalveren.intercomprotocol;

/**
 * The location channel between the app and the parts that ask it for the device's location.
 */
public interface LocationProtocol {
    /** Takes the answer of one location request. */
    interface Callback {
    }
}
