package com.dalveren.app.web2;

/** The bridge helper a second-generation web page gets, new for each page. */
public class BridgeHelper {
}
