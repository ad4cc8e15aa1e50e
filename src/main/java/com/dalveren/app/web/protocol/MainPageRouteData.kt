package com.dalveren.app.web.protocol

/**
 * The data of the home page route: the app route of the tab to select ("tabapprl"). The navigator
 * sends it as JSON, and the route reads it back under this name.
 */
class MainPageRouteData(val tabapprl: String?)
