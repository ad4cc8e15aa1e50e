/*
 * Runs a countdown as a cold Flow launched in the given scope and reports each tick and a normal
 * finish to a CountDownCallback. start, reset and stop share one Mutex, so they run one at a time.
 * reset and stop cancel the current job and wait for it to end before they replace it or clear it.
 * Each launch collects the flow again from tickCount.
 */
package com.dalveren.luban.threads.timer

import com.dalveren.luban.base.logger.LLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val TAG = "ResettableTimer"

/**
 * 基于 Flow + Scope 的可重新启动计时器
 */
internal class ResettableTimer(
    private val tickCount: Long,
    private val tickIntervalMillis: Long,
    private val timerListener: CountDownCallback,
    private val scope: CoroutineScope
) {
    /** 协程锁 */
    private var mutex = Mutex()
    private var timerJob: Job? = null

    // Counts down from tickCount to 1, one value per interval
    private var tickFlow: Flow<Long> = flow<Long> {
        // With tickCount 3 and an interval of 1000, the flow emits 3, 2, 1 and waits after each
        // value, so it finishes about 3000 ms after launch.
        var tick = tickCount
        // When tickCount is zero or negative, nothing is emitted and onFinish fires at once.
        while (tick > 0) {
            emit(tick)
            delay(tickIntervalMillis)
            tick -= 1
        }
    }.onCompletion {
        // A null cause means normal completion; cancellation by reset or stop passes a cause, so
        // onFinish is skipped.
        if (it == null) {
            timerListener.onFinish()
        } else {
            LLog.logger.d(TAG, "tickProducer cancel or exception , $it")
        }
    }.onEach {
        // Remaining time in milliseconds: tick 3 at 1000 gives 3000.
        timerListener.onTick(it * tickIntervalMillis, tickIntervalMillis)
    }.catch {
        // This sits after onEach, so exceptions thrown by onTick are logged here and are not
        // passed on to the scope.
        LLog.logger.d(TAG, "tickProducer catch exception , $it")
    }

    suspend fun start() = mutex.withLock {
        timerJob = tickFlow.launchIn(scope)
    }

    suspend fun reset() = mutex.withLock {
        // Joining lets the old run's onCompletion finish before the new run starts.
        timerJob?.cancelAndJoin()
        timerJob = tickFlow.launchIn(scope)
    }

    suspend fun stop() = mutex.withLock {
        timerJob?.cancelAndJoin()
        timerJob = null
    }
}
