package com.dalveren.appdirstat

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.appdirstat.data.SearchResult
import java.io.File
import java.util.ArrayDeque

/**
 * Browses the app's own directory: lists the entries of a directory, largest first, each with its
 * size (a directory's is the sum of the files under it). Tapping a directory opens it; Back goes
 * up again until the directory the page opened on. Opens on the "search-result-key" extra's path,
 * else on the app's data directory.
 */
class AppDirStatActivity : Activity() {

    private val paths = ArrayDeque<String>()
    private var entries: List<File> = emptyList()
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        val result = intent.getSerializableExtra("search-result-key") as? SearchResult
        if (result != null && result.previousPaths.isNotEmpty()) {
            paths.addAll(result.previousPaths)
        } else {
            paths.push(filesDir.parent ?: filesDir.path)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val entry = entries[position]
            if (entry.isDirectory) {
                paths.push(entry.path)
                show()
            }
        }
        show()
    }

    private fun show() {
        val dir = File(paths.peek()!!)
        title = dir.path
        val sizes = (dir.listFiles() ?: emptyArray()).associateWith { sizeOf(it) }
        entries = sizes.keys.sortedByDescending { sizes[it] }
        val rows = entries.map { (if (it.isDirectory) "${it.name}/" else it.name) + "  " + formatSize(sizes[it]!!) }
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (paths.size > 1) {
            paths.pop()
            show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun sizeOf(file: File): Long =
            if (file.isDirectory) (file.listFiles() ?: emptyArray()).sumOf { sizeOf(it) } else file.length()

        @JvmStatic
        fun formatSize(bytes: Long): String = when {
            bytes >= 1L shl 20 -> String.format("%.1f MB", bytes / 1048576.0)
            bytes >= 1L shl 10 -> String.format("%.1f KB", bytes / 1024.0)
            else -> "$bytes B"
        }
    }
}
