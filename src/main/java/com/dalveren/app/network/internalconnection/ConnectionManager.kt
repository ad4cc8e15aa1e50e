package com.dalveren.app.network.internalconnection

/**
 * The app's internal connection manager. Its callers (HTTP client set-up, the React Native main
 * service) only make sure the singleton exists before they go on.
 */
object ConnectionManager
