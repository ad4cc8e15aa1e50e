package com.dalveren.app.web.processor

/** The processors of the React host extend this name; they are web processors like the others. */
abstract class BaseWebProcessor : WebProcessor()
