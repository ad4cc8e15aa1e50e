package com.dalveren.sz.log;

import com.dalveren.sz.log.base.LogSink;

import java.util.concurrent.ConcurrentHashMap;

/** The log sinks AppLog writes to, by name; a sink added under a used name replaces the old one. */
public final class LoggerRegistry implements LogPrinter {
    public final ConcurrentHashMap<String, LogSink> loggers = new ConcurrentHashMap<>();

    public void register(String name, LogSink sink) {
        loggers.put(name, sink);
    }

    public void unregister(String name) {
        loggers.remove(name);
    }
}
