package com.dalveren.luban.common.koom

/** Hears the leaks found, each as three keys. */
interface KoomLeakListener {
    fun onLeakTracked(leakKeys: List<Triple<String, String, String>>)
}
