package com.google.android.exoplayer2.analytics

import com.google.android.exoplayer2.util.n
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.core.df.googleimpl.GoogleSplitInstallTask
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.GlobalOnSuccessListener
import com.dalveren.sz.log.LogManager
import com.dalveren.sz.log.base.LogCallback
import com.dalveren.sz.log.base.LogSink
import com.dalveren.sz.log.orhanbut.AndroidLogger
import com.dalveren.sz.log.orhanbut.LoggerAdapter
import java.util.Objects

/**
 * Serves three callback roles, each casting target and argument to its own types.
 */
class e0(
    val target: Any?,
    val argument: Any?,
    val mode: Int
) : n.a_2<Any?>,
    OnSuccessListener<Any?>,
    LogCallback<Any?>
{
    override fun invoke(listener: Any?) {
        when (mode) {
            // Mode 0 calls d0. Other modes pass target and argument, either of which may be null,
            // to A0.
            0 -> (listener as b_2).d0()
            else -> (listener as b_2).A0(
                target as b_2.a_2?,
                argument as com.google.android.exoplayer2.source.s?
            )
        }
    }

    override fun attachLogAdapter(printer: Any?) {
        (target as LogManager).also {
            val tag = argument as String?
            val logSink = printer as LogSink?
            if (logSink is AndroidLogger) {
                // Logger.t sets the printer's one-shot tag and hands back the shared printer; a null
                // tag leaves none set.
                val realPrinter = com.orhanobut.logger.Logger.t(tag)
                Objects.requireNonNull(realPrinter)
                it.logAdapter = (LoggerAdapter(realPrinter))
            }
        }
    }

    /**
     * The raw result is converted by the task's resultMapper before it is forwarded.
     */
    override fun onSuccess(result: Any?) {
        (target as GlobalOnSuccessListener<Any?>).onSuccess(
            (argument as GoogleSplitInstallTask)
                .resultMapper
                .convertResponse(result)
        )
    }

}
