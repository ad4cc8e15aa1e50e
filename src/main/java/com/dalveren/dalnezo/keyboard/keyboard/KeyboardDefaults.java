/*
 * Holds no state; the keyboard creates one instance in its constructor.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

public final class KeyboardDefaults {
  public KeyboardDefaults() {
  }
}
