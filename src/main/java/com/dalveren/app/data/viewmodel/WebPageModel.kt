package com.dalveren.app.data.viewmodel

/** The page that a web view shows: the url it loads. */
class WebPageModel(val url: String?)
