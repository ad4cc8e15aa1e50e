package com.dalveren.sdk.modules.ui.navigator.options;

/** The options of a page pushed by props alone (Navigator.pushWithOptions). */
public final class PushOptions {
}
