package com.dalveren.app.web;

/**
 * A page that takes bridge events (the bridge web view); WebRegister.sendEvent hands app-wide
 * events to every one on screen.
 */
public interface WebEventTarget {
    void sendEvent(String handlerName, Object data);
}
