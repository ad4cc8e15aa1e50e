package com.dalveren.sdk.modules.app.tracker;

/** An event the SDK hands to its tracker module; the module logs the object as it is. */
public class TrackingEvent {
}
