package com.google.android.play.core.splitinstall.testing;

/** Marker interface. */
public interface l {}
