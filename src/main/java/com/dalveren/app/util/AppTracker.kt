package com.dalveren.app.util

/**
 * The app's tracker (AppUserComponent.appTracker()/getTracker()): the React startup tracer's
 * factory and the React tracker module ask for it; no caller uses a member of it.
 */
class AppTracker
