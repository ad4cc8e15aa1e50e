/*
 * Builds an Intent for AppDirStatActivity. It can optionally attach a SearchResult that lists the
 * chain of directories from the app's data directory (the parent of filesDir) down to a path given
 * in the JSON data. If the path is missing, the activity or filesDir is null, the path does not
 * exist, or any exception occurs, the plain intent is returned with no extra. The route's matcher
 * never matches, so it is not selected by path.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.appdirstat.data.SearchResult
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.routing.BaseRoute
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import java.io.File
import java.util.ArrayDeque

class AppDirStatRoute : BaseRoute() {
    data class AppDirStatParam(
        @SerializedName("path")
        val path: String?
    )
    override fun createIntent(activity: Activity?, route: Route, data: JsonObject?, isInternal: Boolean): Intent {
        val intent = Intent(activity, AppDirStatActivity::class.java)
        try {
            // Holds the directory chain with the deepest entry at the head. The base directory is
            // added at the tail, and each longer path is pushed onto the head.
            val previousPaths = ArrayDeque<String>()
            val customPath =
                JsonSerializer.ResultMapper.map(data, AppDirStatParam::class.java)?.path?.let { it.removePrefix("/") }
            customPath?.let {
                activity?.filesDir?.parent?.also {
                    var currentPath = it
                    previousPaths.add(it)
                    // Example: data path "/files/a.txt" becomes "files/a.txt". The deque, head
                    // first, ends up as "<base>/files/a.txt", "<base>/files", "<base>".
                    customPath.split("/").forEach { p ->
                        currentPath = currentPath + "/" + p
                        previousPaths.push(currentPath)
                    }
                    val file = File(currentPath)
                    if (!file.exists()) {
                        Toast.makeText(activity, "The path parameter is not valid", Toast.LENGTH_SHORT).show()
                        return intent
                    }
                    // When the target is a file, its entry is popped from the head. In the example
                    // above, peek then returns "<base>/files", the folder that contains the file.
                    if(file.isFile){
                        previousPaths.pop()
                    }
                    val newPath = previousPaths.peek()
                    // The whole deque plus the head entry go into the extra. If peek returns null,
                    // an empty string is used instead.
                    intent.putExtra("search-result-key", SearchResult(previousPaths, newPath?:"", true))
                    return intent
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            return intent
        }
        return intent
    }

    override fun getTargetClass(): Class<*>? {
        return null
    }

    /**
     * Because NeverMatchPathRule always returns false, no path routes to this class.
     */
    override fun getPath(): RouteMatcher {
        return NeverMatchPathRule()
    }

}
