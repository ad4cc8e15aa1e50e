package com.dalveren.app.util;

/**
 * Implemented by the activities whose views inject themselves: a view casts its context to this
 * and takes the activity's dependency component (or presenter) from it.
 */
public interface ComponentProvider {

    /** The component (or presenter) that the activity built for its views. */
    Object getComponent();
}
