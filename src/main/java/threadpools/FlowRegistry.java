package threadpools;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pools for background work: cpu for CPU-bound work (one thread per core), io for
 * blocking work (more threads than cores); idle threads time out in both.
 */
public final class FlowRegistry {
    private static volatile ThreadPoolExecutor cpu;
    private static volatile ThreadPoolExecutor io;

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

    public static ThreadPoolExecutor io() {
        if (io == null) {
            synchronized (FlowRegistry.class) {
                if (io == null) {
                    int threads = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
                    final AtomicInteger count = new AtomicInteger();
                    ThreadFactory factory = runnable -> {
                        Thread thread = new Thread(runnable, "io-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    };
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), factory);
                    pool.allowCoreThreadTimeOut(true);
                    io = pool;
                }
            }
        }
        return io;
    }
}
