package com.dalveren.app.util

/** The application's network status helper (ApplicationComponent.networkStatusHelper()); no caller uses a member of it. */
class NetworkStatusHelper
