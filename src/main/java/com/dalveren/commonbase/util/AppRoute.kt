package com.dalveren.commonbase.util

import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.NavigationUtils

/** App pages opened by their app route name: a page's path is "/n/" and its name. */
enum class AppRoute {
    IVS_HOME;

    fun toPath(): NavigationPath = NavigationUtils.fromUrl("/n/$name")
}
