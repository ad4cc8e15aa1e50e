package com.ixtefen.andriod.appkit.eventbus;

/**
 * The app's UI event bus object, one per process (UiEventBus.getInstance makes it). Its events go
 * through EventBus on the UI bus type, delivered on the main thread.
 */
public final class UiBus {
    public static UiBus instance;
}
