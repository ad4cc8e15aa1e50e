package com.dalveren.navigator.interfaces;

/** A page told when a multi-page pop or replace only passes through it on the way down. */
public interface PassThroughAware {
    void onPassThrough();
}
