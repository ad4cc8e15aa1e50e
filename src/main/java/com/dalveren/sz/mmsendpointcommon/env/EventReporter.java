package com.dalveren.sz.mmsendpointcommon.env;

/**
 * Where the endpoint SDK's events (the config fetch results that EndPointRequester.reportEvent
 * builds) go. The SDK calls nothing on it: the events stay on the device.
 */
public final class EventReporter {
}
