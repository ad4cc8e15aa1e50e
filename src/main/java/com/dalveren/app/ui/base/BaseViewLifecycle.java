package com.dalveren.app.ui.base;

/**
 * A page's content view that follows its page: the page container hands on the activity's
 * lifecycle (resume, pause, destroy), and tab hosts tell it when it is shown or hidden. Each view
 * takes the calls it needs; the rest do nothing.
 */
public interface BaseViewLifecycle {
    /**
     * Told by a tab host when its shown view changed; the hosts pass the show/hide on to the view
     * themselves, so nothing more is kept here.
     */
    static void notifyViewChanged(boolean changed) {
    }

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
