package com.dalveren.app.network.diagnosis

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalveren.app.network.tcp.monitor.NetDiagnosisListener
import com.dalveren.app.network.tcp.monitor.TcpMonitorState
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * One diagnosis of the TCP link, started when the link misbehaves: its runnable (DiagnosisTask of
 * type 0) prepares the run, starts the DNS, TCP connect and network checks each on its own
 * thread, and the report goes to the listener once all three are done, or with what is known
 * when timeoutMillis passes first. A report is given at most once per task.
 */
class TcpDiagnosis(private val timeoutMillis: Int, @JvmField val listener: NetDiagnosisListener?) {

    @Volatile
    @JvmField
    var started = false

    @Volatile
    @JvmField
    var running = false

    @JvmField
    val runnable: Runnable? = DiagnosisTask(this, 0)

    @JvmField
    var handler: TimeoutHandler? = TimeoutHandler(this)

    private val lines = StringBuffer()
    private val pendingChecks = AtomicInteger(CHECK_COUNT)
    private val reported = AtomicBoolean(false)

    @Volatile
    private var host: String = ""

    @Volatile
    private var ip: String = ""

    @Volatile
    private var port: Int = -1

    /**
     * Takes the link's address as the monitor last saw it and arms the timeout. Without any
     * address there is nothing to check, and this throws so that the listener is told why.
     */
    fun runChecks() {
        started = true
        host = TcpMonitorState.domain
        ip = TcpMonitorState.remoteIp
        port = TcpMonitorState.remotePort
        if (host.isEmpty() && ip.isEmpty()) {
            throw IllegalStateException("no TCP address to diagnose")
        }
        append("target", "host=$host ip=$ip port=$port httpDns=${TcpMonitorState.httpDns}")
        val h = handler
        h?.sendEmptyMessageDelayed(h.what, timeoutMillis.toLong())
    }

    /** Resolves the link's host name; the addresses found, or the failure, go into the report. */
    fun checkDns() {
        try {
            if (host.isEmpty()) {
                append("dns", "skipped, no host")
            } else {
                val start = System.currentTimeMillis()
                val addresses = InetAddress.getAllByName(host).joinToString(",") { it.hostAddress ?: "" }
                append("dns", "$addresses in ${System.currentTimeMillis() - start}ms")
            }
        } catch (e: Exception) {
            append("dns", "failed: ${e.message}")
        } finally {
            checkDone()
        }
    }

    /** Opens (and closes) a plain TCP connection to the link's address, within timeoutMillis. */
    fun checkTcp() {
        val target = if (ip.isNotEmpty()) ip else host
        try {
            if (port <= 0) {
                append("tcp", "skipped, no port")
            } else {
                val start = System.currentTimeMillis()
                Socket().use { it.connect(InetSocketAddress(target, port), timeoutMillis) }
                append("tcp", "connected to $target:$port in ${System.currentTimeMillis() - start}ms")
            }
        } catch (e: Exception) {
            append("tcp", "$target:$port failed: ${e.message}")
        } finally {
            checkDone()
        }
    }

    /** Notes the device's network status as the app sees it. */
    fun checkNetwork() {
        try {
            append("network", TcpMonitorState.getNetworkStatus())
        } catch (e: Exception) {
            append("network", "failed: ${e.message}")
        } finally {
            checkDone()
        }
    }

    /** All checks are started; a report due from checks that already ended goes out now. */
    fun finishTask() {
        if (pendingChecks.get() <= 0) {
            report(false)
        }
    }

    private fun checkDone() {
        if (pendingChecks.decrementAndGet() <= 0) {
            report(false)
        }
    }

    private fun append(check: String, result: String) {
        lines.append(check).append(": ").append(result).append('\n')
    }

    /** Sends the report once; a timed-out report says so at its end. */
    fun report(timedOut: Boolean) {
        if (!reported.compareAndSet(false, true)) {
            return
        }
        handler?.let { it.removeMessages(it.what) }
        if (timedOut) {
            append("timeout", "${timeoutMillis}ms passed before all checks ended")
        }
        val result = lines.toString()
        lastResult = result
        listener?.onDiagnosis(result)
    }

    /** Reports what is known when the timeout comes before all checks end. */
    class TimeoutHandler(private val task: TcpDiagnosis) : Handler(Looper.getMainLooper()) {
        @JvmField
        val what = 1

        override fun handleMessage(msg: Message) {
            if (msg.what == what) {
                TcpDiagnosis.runTask(task)
            }
        }
    }

    companion object {
        private const val CHECK_COUNT = 3

        /** The last report given, kept for the diagnosis page. */
        @Volatile
        @JvmStatic
        var lastResult: String? = null

        @JvmStatic
        fun startThread(thread: Thread) {
            thread.name = "net-diagnosis"
            thread.start()
        }

        /** Reports the task as it stands, as when its timeout has come. */
        @JvmStatic
        fun runTask(task: TcpDiagnosis) {
            task.report(true)
        }

        /** The TCP connect check of the task, run on its own thread. */
        @JvmStatic
        fun execute(task: TcpDiagnosis) {
            task.checkTcp()
        }
    }
}
