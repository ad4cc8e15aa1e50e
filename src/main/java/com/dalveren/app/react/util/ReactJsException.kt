package com.dalveren.app.react.util

/** A JS error of the React runtime, titled with the error's first line, its JS frames as stack. */
class ReactJsException(title: String, cause: Throwable) : Exception(title, cause)
