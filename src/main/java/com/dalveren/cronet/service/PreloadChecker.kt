package com.dalveren.cronet.service

/** Decides, per preload key, whether Cronet should preload it. */
interface PreloadChecker {
    fun shouldPreload(key: String): Boolean
}
