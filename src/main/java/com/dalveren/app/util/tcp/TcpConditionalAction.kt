package com.dalveren.app.util.tcp

/** A TCP step that runs [action] when its pool task runs, if [condition] holds at that time. */
class TcpConditionalAction(val condition: () -> Boolean, val action: () -> Unit)
