/*
 * Keeps one process-wide manager that sends task callbacks to an executor chosen by ExecutorType.
 * If no executor is set for that type, it falls back to the serial executor and then to a pool
 * cached per type and core count. Tasks with no delay go straight to ExecutorProxy.execute.
 * Delayed and periodic tasks are timed by a one-thread scheduler, and each time one fires it is
 * handed to the chosen executor only while taskQueue still contains it. runAllTasks empties that
 * queue and cancels each task. Executors take effect only if their setters run before
 * scheduleTask.
 */
package com.dalveren.shpssdk.executor;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.shpssdk.codec.StringCodec;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 基于ExecutorService的线程池管理器
 */
public class ThreadPoolManager {

    public static final String TAG = "wvwuvuuwu";

    /**
     * A single thread times every delayed and periodic task, but the task bodies run on the chosen
     * executor.
     */
    private final ScheduledExecutorService scheduler;

    /**
     * Caches pools per ExecutorType and then by core count rather than pool id (see
     * getOrCreatePool).
     */
    private final Map<ExecutorType,Map<Integer,TaskExecutorPool>> poolsByType;

    /**
     * Holds pending tasks: runOnce and runPeriodic check membership before dispatching, and
     * runAllTasks drains it.
     */
    private final Queue<ScheduledTask> taskQueue;

    /**
     * Filled by registerExecutor and read only for ExecutorType.REGISTERED.
     */
    private final Map<Integer,Executor> executorsById;

    private Executor mainExecutor;

    private Executor serialExecutor;

    private Executor cpuExecutor;

    private Executor ioExecutor;

    private Executor networkExecutor;

    private ThreadPoolManager() {
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.poolsByType = new ConcurrentHashMap<>();
        this.taskQueue = new ConcurrentLinkedQueue<>();
        this.executorsById = new ConcurrentHashMap<>();
    }

    /**
     * 单例
     */
    public static ThreadPoolManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built during class initialization, which the JVM performs once and
     * thread-safely on first use.
     */
    public static final class SingletonHolder {

        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        private SingletonHolder() {
        }

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 公共入口：提交一个结果式任务到指定线程池
     */
    public <T> void submit(ExecutorType executorType,@NonNull TaskRequest.TaskCallback<T> taskCallback){
          // A delay and period of 0 make scheduleTask run the task at once, while pool id 0 and 5
          // cores matter only if a pool has to be created.
          scheduleTask(executorType,taskCallback,0,5,0,0,null,null,null,null,null);
    }

    public <T> void scheduleDelayed(ExecutorType executorType,@NonNull TaskRequest.TaskCallback<T> taskCallback,long delayMillis,long periodMillis,@NonNull TimeUnit timeUnit){
        // With periodMillis 0 the task runs once after delayMillis; any other period repeats it at
        // a fixed rate.
        scheduleTask(executorType,taskCallback,0,5,delayMillis,periodMillis,timeUnit,null,null,null,null);
    }

    @SuppressWarnings("unchecked")
    public <T> void scheduleTask(ExecutorType poolType,@NonNull TaskRequest.TaskCallback<T> taskCallback,int poolId,int cores,long delayMillis,long periodMillis,TimeUnit timeUnit, TaskRequest.TaskStartListener startListener, TaskRequest.TaskResultListener<T> resultListener, TaskRequest.TaskErrorListener errorListener, TaskRequest.TaskCancelListener cancelListener){
         ScheduledTask<T> task = new ScheduledTask<>();
         task.setCallback(taskCallback).setStartListener(startListener)
                 .setCancelListener(cancelListener).setErrorListener(errorListener).setResultListener(resultListener);
         Executor executor = null;
         try {

         // Types without a case here, and executors never set, leave executor null for the
         // fallbacks below.
         switch (poolType){
             case MAIN:
                 executor = mainExecutor;
                 break;
             case CPU:
                 executor = cpuExecutor;
                 break;
             case IO:
                 executor = ioExecutor;
                 break;
             case REGISTERED:
                 executor = executorsById.get(poolId);
                 break;
             case NETWORK:
                 executor = networkExecutor;
                 break;
         }
         // Fallback order is the type's own executor, then serialExecutor, then a cached pool. For
         // example, IO with no ioExecutor but a serialExecutor set runs on the serial executor.
         if (executor == null){
             executor = serialExecutor;
         }
         if (executor == null){
             executor = getOrCreatePool(poolType,poolId,cores);
         }
         // Membership depends on ScheduledTask equality; when an equal task is already queued it
         // is not added again, but it is still dispatched below.
         boolean contains = taskQueue.contains(task);
         if (contains){
              StringCodec.decryptHex("011F13560214041C55141B041317110E5717101E181156100F121600031312","uwvvvuwwu");
         } else {
             taskQueue.add(task);
         }
         } catch (Throwable tr){
         }
         // Repeats the pool fallback because a Throwable caught above may have left executor null.
         if (executor == null){
             executor = getOrCreatePool(poolType,poolId,cores);
         }
         // Zero delay and zero period bypass the scheduler and the queue check entirely.
         if (periodMillis == 0 && delayMillis == 0){
             ExecutorProxy.execute(executor,task);
         } else {
             if (periodMillis == 0){
                 task.setPeriodic(false);
                 Executor finalExecutor = executor;
                 // runOnce re-checks the queue when the delay ends, so a task drained before then
                 // never runs.
                 scheduler.schedule(() -> runOnce(task, finalExecutor),delayMillis,timeUnit);
             } else {
                 task.setPeriodic(true);
                 Executor finalExecutor1 = executor;
                 // The future is kept on the task; the scheduler keeps firing until that future is
                 // cancelled.
                 ScheduledFuture<?> future =  scheduler.scheduleAtFixedRate(() -> runPeriodic(task, finalExecutor1), delayMillis,periodMillis,timeUnit);
                 task.setFuture(future);
             }
         }
    }

    /**
     * 执行周期任务
     */
    private <T> void runPeriodic(ScheduledTask<T> task, Executor executor) {
        // Skips this tick when the task has left the queue; later ticks still fire and return
        // here.
        if (!taskQueue.contains(task)){
            return;
        }
        ExecutorProxy.execute(executor,task);
    }

    /**
     * 执行一次性任务
     */
    private <T> void runOnce(ScheduledTask<T> task, Executor executor){
        // A task removed from the queue during its delay is dropped.
        if (!taskQueue.contains(task)){
            return;
        }
        ExecutorProxy.execute(executor,task);
    }

    /**
     * 获取Pool
     */
    @NonNull
    public TaskExecutorPool getPool(ExecutorType executorType,int poolId){

        // Uses 5 cores, the same default as submit.
        return getOrCreatePool(executorType,poolId,5);

    }

    /**
     * 获取Pool
     * 已有Pool就取，没有就创建
     */

    @NonNull
    public synchronized TaskExecutorPool getOrCreatePool(ExecutorType executorType,int poolId,int cores){
        // Synchronized so concurrent callers cannot both create a pool for one key. Pools are
        // keyed by cores and poolId only goes to create, so getPool(IO,1) followed by
        // getPool(IO,2) returns the same pool. A pool reporting isShutdown is replaced.
        Map<Integer, TaskExecutorPool> poolExecutors = poolsByType.get(executorType);
        TaskExecutorPool taskExecutorPool = null;
            if (poolExecutors == null){
                poolExecutors = new ConcurrentHashMap<>();
                 taskExecutorPool = TaskExecutorPool.create(executorType,poolId,cores);
                poolExecutors.put(cores,taskExecutorPool);
                poolsByType.put(executorType,poolExecutors);
            } else {
                 taskExecutorPool = poolExecutors.get(cores);
                 if (taskExecutorPool == null || taskExecutorPool.isShutdown()){
                     taskExecutorPool = TaskExecutorPool.create(executorType,poolId,cores);
                 }
                poolExecutors.put(cores,taskExecutorPool);
            }
        // Reached only if create returned null, and the result is then not cached.
        if (taskExecutorPool == null){
            taskExecutorPool = TaskExecutorPool.create(executorType,poolId,cores);
        }
            return taskExecutorPool;
    }

    /**
     * 获取默认Pool
     */
    @NonNull
    public TaskExecutorPool getDefaultPool(ExecutorType executorType){
        // Pool id 0 with 5 cores.
        return getPool(executorType,0);
    }

    public void setMainExecutor(Executor mainExecutor) {
        this.mainExecutor = mainExecutor;
    }

    public void setSerialExecutor(Executor serialExecutor) {
        this.serialExecutor = serialExecutor;
    }

    public void setIoExecutor(Executor ioExecutor) {
        this.ioExecutor = ioExecutor;
    }

    public void setCpuExecutor(Executor cpuExecutor) {
        this.cpuExecutor = cpuExecutor;
    }

    public void setNetworkExecutor(Executor networkExecutor) {
        this.networkExecutor = networkExecutor;
    }

    /**
     * Registering the same id again replaces the earlier executor.
     */
    public void registerExecutor(Executor executor,int poolId){
        executorsById.put(poolId,executor);
    }

    /**
     * Despite its name, it cancels each queued task rather than running it; poll can return null
     * if another thread empties the queue after the isEmpty check.
     */
    public void runAllTasks() {
        try {
            while (!taskQueue.isEmpty()){
                ScheduledTask<?> task = taskQueue.poll();
                if (task != null){
                    task.cancel();
                }
            }
        } catch (Throwable tr){

        }
    }

    /**
     * Returns the live queue, so changes made by callers affect which scheduled tasks still run.
     */
    public Queue<ScheduledTask> getTaskQueue() {
        return taskQueue;
    }

    /**
     * Returns CPU only when cpuExecutor has been set, and null otherwise.
     */
    public ExecutorType getCpuPoolType() {
       if (cpuExecutor != null){
           return ExecutorType.CPU;
       }
        return null;
    }




}
