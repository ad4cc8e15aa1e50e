package com.dalveren.app.util

/** The app's utility object that the component provides as a service. */
class AppUtility
