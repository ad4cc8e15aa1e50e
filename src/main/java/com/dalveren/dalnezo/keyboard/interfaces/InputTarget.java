package com.dalveren.dalnezo.keyboard.interfaces;

/**
 * An input view other than an EditText that the number keyboard types into; length is the count
 * of characters it holds.
 */
public interface InputTarget {
    int length();
}
