package com.dalveren.app.util

/** The application component's config utility (configUtil()); its callers use none of its members. */
class ConfigUtil
