/*
 * Keeps the home activity plus two view references, tab and content, both null until assigned.
 */
package com.dalveren.app.ui.home.handler;

import android.view.View;

import com.dalveren.app.ui.home.HomeActivity;

public final class HomeViewHolder extends BaseHomeHandler {
    public final HomeActivity home;
    public View tabView;
    public View contentView;

    public HomeViewHolder(HomeActivity home) {
        this.home = home;
    }
}
