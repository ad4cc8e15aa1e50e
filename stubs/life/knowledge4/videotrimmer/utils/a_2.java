// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The trimmer's background executor: runs tasks on a worker pool and keeps the pending ones in
 * c_4 (guarded by this class) so that all tasks of one id can be cancelled.
 */
public final class a_2 {
    public static final ArrayList<a_3> c_4 = new ArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private a_2() {
    }

    /** Queues task and starts it. */
    public static void a(a_3 task) {
        synchronized (a_2.class) {
            c_4.add(task);
            task.e = true;
            task.f = EXECUTOR.submit(task);
        }
    }

    /** One background task: a = its id, f = its future, e = started, g = finished or given up. */
    public abstract static class a_3 implements Runnable {
        public final String a;
        public Future<?> f;
        public boolean e;
        public final AtomicBoolean g = new AtomicBoolean();

        protected a_3(String id) {
            this.a = id;
        }

        public abstract void execute();

        @Override
        public final void run() {
            if (g.get()) {
                return;
            }
            try {
                execute();
            } finally {
                if (!g.getAndSet(true)) {
                    b();
                }
            }
        }

        /** Takes this task off the pending list. */
        public void b() {
            synchronized (a_2.class) {
                c_4.remove(this);
            }
        }
    }
}
