package com.dalveren.shpssdk.executor;

/** Which kind of thread a task runs on. */
public enum ExecutorType {
    MAIN,
    CPU,
    IO,
    NETWORK,
    /** An executor registered under a pool id. */
    REGISTERED
}
