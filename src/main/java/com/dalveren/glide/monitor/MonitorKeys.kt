/*
 * Holds shared keys for the image monitor. Three Glide memory Options carry the URL, source URL
 * and ExtraInfo in request options, and ExtraKey entries name module, page, component, XML file
 * and image source values, each with an empty-string default.
 */
package com.dalveren.glide.monitor

import com.bumptech.glide.load.Option
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.ExtraKey

object MonitorKeys {
    @JvmField
    val urlKey = Option.memory<String>("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.URL", "")
    @JvmField
    val sourceUrlKey = Option.memory<String>("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.SOURCE_URL", "")
    @JvmField
    val extraInfoKey = Option.memory<ExtraInfo>("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.EXTRA_INFO", ExtraInfo())

    @JvmField
    val moduleNameKey = ExtraKey("module_name", "")
    @JvmField
    val pageNameKey = ExtraKey("page_name", "")
    @JvmField
    val componentNameKey = ExtraKey("component_name", "")
    @JvmField
    val xmlFileNameKey = ExtraKey("xml_file_name", "")
    @JvmField
    val imageSourceNameKey = ExtraKey("image_source_name", "")
}
