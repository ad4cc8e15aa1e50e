package com.dalveren.dalnezo.keyboard.keyboard;

/**
 * The controller each payment keyboard creates for itself; it holds the keyboard it controls.
 */
public final class KeyboardController {
    public final KeyboardBaseView keyboard;

    public KeyboardController(KeyboardBaseView keyboard) {
        this.keyboard = keyboard;
    }
}
