package com.dalveren.addon.cookies

/**
 * The cookie store that the GACookies module reads and writes; the app hands it a
 * ReactCookieManager bound to React Native's cookie handler.
 */
interface Cookies
