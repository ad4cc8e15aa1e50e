package com.dalveren.core.imageloader

/** The loader's name for a url model with its own request headers. */
typealias RequestUrl = ImageRequest
