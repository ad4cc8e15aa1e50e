package com.dalveren.dalnezo.keyboard.interfaces;

/**
 * Marker for the keyboard's security crypto hook (KeyboardBaseView.SecurityCryptoInterface).
 */
public interface CryptoCallback {
}
