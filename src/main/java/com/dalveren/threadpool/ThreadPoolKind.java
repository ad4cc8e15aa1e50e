package com.dalveren.threadpool;

/**
 * The kinds of shared pools: IO for blocking work, CPU for computation, Cache for many short tasks,
 * Fixed for a fixed number of threads (and scheduled tasks), Single for work that must run in order.
 */
public enum ThreadPoolKind {
    IO,
    CPU,
    Cache,
    Fixed,
    Single
}
