package com.dalveren.app.ui.home;

/**
 * The home screen as the launcher, routes and restarts start it: HomeActivity itself, adding no
 * work of its own.
 */
public class HomeActivity_ extends HomeActivity {
}
