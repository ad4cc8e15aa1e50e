package com.dalveren.appdirstat.data

import java.io.Serializable
import java.util.ArrayDeque

/**
 * Where the app directory browser opens: [path], with the paths above it in [previousPaths] (the
 * deepest first, [path] itself at the head) to go back through. [isDirectory] tells that [path] is
 * a directory to list.
 */
data class SearchResult(
    val previousPaths: ArrayDeque<String>,
    val path: String,
    val isDirectory: Boolean
) : Serializable
