package com.dalveren.app.util

/** The application component's cache utility (localeUtil()); its callers use none of its members. */
class CacheUtil
