package com.dalveren.sz.log;

/** What AppLog prints its lines through: the registry of its log sinks (AppLog.printer). */
public interface LogPrinter {
}
