package com.dalveren.sdk.event;

/** An event that the SDK's event bus hands to its listeners. */
public class SdkEvent {
}
