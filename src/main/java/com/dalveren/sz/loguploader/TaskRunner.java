/*
 * Each call wraps the Runnable in RunnableCallable and subscribes once, so the task runs
 * asynchronously on the chosen scheduler and its result is dropped.
 */
package com.dalveren.sz.loguploader;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 任务执行器
 *
 * 管理在后台线程和主线程中的任务执行.
 */
public final class TaskRunner {

    @SuppressLint("CheckResult")
    public static void runOnIoThread(Runnable task) {
        RunnableCallable callback = new RunnableCallable(task);
        Observable.fromCallable(callback)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> { });
    }

    @SuppressLint("CheckResult")
    public static void runOnMainThread(Runnable task) {
        RunnableCallable callback = new RunnableCallable(task);
        Observable.fromCallable(callback)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, throwable -> { });
    }
}
