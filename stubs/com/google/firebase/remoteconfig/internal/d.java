// Stand-in for Firebase Remote Config's ConfigCacheClient (com.google.firebase:firebase-config, not
// served): the last read or written container of one storage file, cached as a task.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class d {
    private final Executor executor;
    /** the storage file */
    public final l b;
    /** the cached container task; null until first read */
    public Task<e> c;

    public d(Executor executor, l storageClient) {
        this.executor = executor;
        this.b = storageClient;
    }

    /** get(): the cached container, read from the file when none is cached or the last read failed. */
    public synchronized Task<e> b() {
        if (c == null || (c.isComplete() && !c.isSuccessful())) {
            c = Tasks.call(executor, b::read);
        }
        return c;
    }

    /** Writes the container to the file, then caches it. */
    public Task<e> put(e container) {
        return Tasks.call(executor, () -> b.write(container)).onSuccessTask(executor, unused -> {
            synchronized (d.this) {
                c = Tasks.forResult(container);
            }
            return Tasks.forResult(container);
        });
    }
}
