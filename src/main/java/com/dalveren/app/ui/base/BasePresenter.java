package com.dalveren.app.ui.base;

/**
 * Presenter of one page view. The view attaches itself once it is built; the screen that holds
 * the presenter calls onStart and onStop as the page starts and stops.
 *
 * @param <V> the view type the presenter drives
 */
public abstract class BasePresenter<V> {
    /**
     * The attached view; null until attachView runs.
     */
    public V mView;

    /**
     * Keeps the view and then lets the presenter set it up.
     */
    public void attachView(V view) {
        this.mView = view;
        initView();
    }

    /**
     * Runs right after a view is attached.
     */
    public void initView() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
