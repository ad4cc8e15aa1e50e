package com.dalveren.app.web2.bridge.navigate;

/** The navigate handler of a second-generation web page; its injection only checks the page navigator. */
public class NavigateBridgeHandler {
}
