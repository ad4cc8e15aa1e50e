package com.dalveren.threadpool

/**
 * The other name callers give a pool task's work: the same interface as [TaskWorker].
 */
typealias ThreadTask<T> = TaskWorker<T>
