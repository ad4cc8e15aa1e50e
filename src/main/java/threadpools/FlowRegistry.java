package threadpools;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared pool for CPU-bound background work: one thread per core, idle threads time out. */
public final class FlowRegistry {
    private static volatile ThreadPoolExecutor cpu;

    private FlowRegistry() {
    }

    public static ThreadPoolExecutor cpu() {
        if (cpu == null) {
            synchronized (FlowRegistry.class) {
                if (cpu == null) {
                    int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
                    final AtomicInteger count = new AtomicInteger();
                    ThreadFactory factory = runnable -> {
                        Thread thread = new Thread(runnable, "cpu-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    };
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), factory);
                    pool.allowCoreThreadTimeOut(true);
                    cpu = pool;
                }
            }
        }
        return cpu;
    }
}
