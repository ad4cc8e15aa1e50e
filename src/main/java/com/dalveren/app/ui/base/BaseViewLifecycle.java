package com.dalveren.app.ui.base;

/**
 * A page's content view that follows its page: the page container hands on the activity's
 * lifecycle (resume, pause, destroy), and tab hosts tell it when it is shown or hidden. Each view
 * takes the calls it needs; the rest do nothing.
 */
public interface BaseViewLifecycle {
    default void onCreate() {
    }

    default void onAttach() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onDetach() {
    }
}
