package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * A bridge call from a web page as it travels over the event bus: the request sits in data, with
 * the page's callbackId for the answer and the id (hash code, in decimal) of the web view it came from.
 */
public class WebEvent extends EventReceiver {
    public String callbackId;
    public String webViewId;
}
