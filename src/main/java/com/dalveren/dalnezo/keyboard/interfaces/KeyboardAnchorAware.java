package com.dalveren.dalnezo.keyboard.interfaces;

/**
 * An input view told when the number keyboard has been anchored to it.
 */
public interface KeyboardAnchorAware {
    void onAnchored();
}
