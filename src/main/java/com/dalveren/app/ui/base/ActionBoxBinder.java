package com.dalveren.app.ui.base;

/**
 * An action list adapter that a LoadMoreScrollListener can bind its load-more footer to. The
 * expandable action adapters are the only implementations.
 */
public interface ActionBoxBinder {
}
