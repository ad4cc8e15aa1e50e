/*
 * Holds four singleton instances of one stateless class, which serve as a task worker and as a
 * host connector. connectToFastestHost resolves a host through HttpDNS and returns the first
 * address in list order that accepts a TLS connection, not a timed fastest one. It also updates
 * the shared blocked-address set in SniHostnameHelper.hostFilter: an address is unblocked when it
 * connects and blocked when it fails while the network is available. onDoTask runs a package
 * compile command for the app and records a flag in shared preferences when the output reports
 * success.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.binder.BinderHookConfig
import com.dalveren.app.asm.binder.ConnectivityManagerHook
import com.dalveren.app.network.httpdns.SniHostnameHelper
import com.dalveren.app.network.util.NetworkUtils
import com.dalveren.arch.network.factory.ConnectedSocket
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.threadpool.TaskWorker
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.util.Locale
import java.util.Objects
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Each INSTANCE_ singleton serves one of the implemented interfaces, and the class keeps no state
 * of its own. (The media item creator and the remote-config fetch continuation were copies of code
 * that the served ExoPlayer and Remote Config hold; no file of the program uses them, so they are
 * dropped.)
 */
class c1 : TaskWorker<Any?> {

    companion object {
        @JvmField
        val INSTANCE_HTTPDNS = c1()
        @JvmField
        val INSTANCE_DEXOPT = c1()
        @JvmField
        val INSTANCE_BUNDLE = c1()
        @JvmField
        val INSTANCE_COMPLETER = c1()
    }

    /**
     * host!! throws NullPointerException on a null host before any lookup. The method returns null
     * when the lookup gives null or an empty list, or when every address fails.
     */
    fun connectToFastestHost(host: String?): ConnectedSocket? {
        // Resolve host to IP using HttpDNS
        val ipList = SniHostnameHelper.getIpListFromHttpDns(host!!) ?: return null

        val ips = ipList as ArrayList<*>
        if (ips.isEmpty()) return null

        var index = 0
        // Addresses are tried one after another, each with the full timeout. Three unreachable
        // addresses at the default 30000 ms can block the caller for about 90 seconds.
        while (index < ips.size) {
            val ip = ips[index] as String
            var socket: SSLSocket? = null
            try {
                // Create a socket
                val factory = SSLSocketFactory.getDefault() as SSLSocketFactory
                // The socket is created unconnected so that connect can apply the configured
                // timeout.
                socket = factory.createSocket() as SSLSocket
                // Set connection timeout
                val connectTimeout = ShopeeApplication.getInstance().appComponent!!.featureConfig().getInt(
                    "spp_app_config",
                    "httpdns_multiple_address_android",
                    30 * 1000 // 30 seconds
                )
                // Connect to the IP
                socket.connect(InetSocketAddress(ip, 20443), connectTimeout)
                // The hostname is set after the TCP connect, which still works because an
                // SSLSocket starts its handshake only on first I/O or an explicit startHandshake.
                SniHostnameHelper.setHostnameByReflection(factory, socket, host)
                // A reachable IP is no longer blocked
                val blockedIps = SniHostnameHelper.hostFilter
                // The contains check avoids iterating when the address is not blocked, and the
                // loop removes only the first matching entry.
                if (blockedIps.blockedAddresses.contains(ip)) {
                    val iterator = blockedIps.blockedAddresses.iterator()
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next() as String, ip)) {
                            iterator.remove()
                            break
                        }
                    }
                }
                // The returned socket is open and connected, and the caller becomes responsible
                // for closing it.
                return ConnectedSocket(socket, ip)
            } catch (e: Exception) {
                // Close errors are swallowed so that a failed cleanup never stops the next address
                // from being tried.
                try {
                    socket?.close()
                } catch (closeError: IOException) {
                }
                // Connection failed, block the IP only while the network itself is available
                val context: Context? = AppContextHolder.context
                val manager: ConnectivityManager? =
                    if (context != null) AppUtils.getConnectivityManager(context) else null
                val info: NetworkInfo? = if (manager != null) {
                    if (BinderHookConfig.isEnabled()) {
                        ConnectivityManagerHook.getInstance().getActiveNetworkInfo(manager)
                    } else {
                        manager.activeNetworkInfo
                    }
                } else {
                    null
                }
                // A missing context, manager or active network, or one that is not available,
                // skips blocking, so failures while offline leave the set unchanged.
                if (info != null && info.isAvailable) {
                    val blockedIps = SniHostnameHelper.hostFilter
                    Objects.requireNonNull(blockedIps)
                    // Empty addresses and ones already in the set are not added, which keeps the
                    // set free of duplicates.
                    if (!TextUtils.isEmpty(ip) && !blockedIps.blockedAddresses.contains(ip)) {
                        blockedIps.blockedAddresses.add(ip)
                    }
                }
                // Try next IP
                index++
                if (index >= ips.size) {
                    // The resolve failure is reported once, after the last address fails. The loop
                    // then ends and null is returned.
                    NetworkUtils.reportResolveFailure(host)
                }
            }
        }
        return null // All connection attempts failed
    }

    // Requests background dex optimization and records a successful run
    override fun onDoTask(): Any? {
        val targetCompileMode = "bg-dexopt"
        // Runtime.exec(String) splits on whitespace, so the double space before the package name
        // adds no empty argument.
        val cmd = "cmd package compile -r $targetCompileMode  ${ShopeeApplication.getInstance().packageName}"
        var cmdResult: String? = null
        val runtime = Runtime.getRuntime()
        try {
            // Only standard output is read. An IOException leaves cmdResult null, which counts as
            // failure below.
            val proc = runtime.exec(cmd)
            val bufferedReader = BufferedReader(InputStreamReader(proc.inputStream))
            val stringBuilder = StringBuilder()
            val buffer = CharArray(1024)
            var read: Int
            while (bufferedReader.read(buffer).also { read = it } != -1) {
                stringBuilder.appendRange(buffer, 0, read)
            }
            bufferedReader.close()
            cmdResult = stringBuilder.toString()
        } catch (e: IOException) {
        }

        // The check is a case-insensitive substring match on the whole output, and a null result
        // gives false.
        val success: Boolean = cmdResult?.lowercase(Locale.getDefault())?.contains("success") ?: false

        if (success) {
            // The flag is written only on success, in private mode; a failure writes nothing, so
            // an earlier true value stays in place.
            ShopeeApplication.getInstance().getSharedPreferences("dex2oat", 0)!!.edit().putBoolean("5" +
                    ".28" +
                    ".08", true).apply()
        }
        // Unit is returned whether the command succeeded or not, so callers cannot tell the
        // outcome from the result.
        return Unit
    }

}
