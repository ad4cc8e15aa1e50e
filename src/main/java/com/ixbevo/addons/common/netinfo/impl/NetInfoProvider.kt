/*
 * Finds the device's current IP address as text, or an empty string when there is no connected
 * network or no address is found. For Wi-Fi it formats the integer address reported by
 * WifiManager. For mobile data it scans the network interfaces for the first IPv4 address that is
 * not loopback. Any other connection type also yields an empty string.
 */
package com.ixbevo.addons.common.netinfo.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.dalveren.app.asm.binder.BinderHookConfig
import com.dalveren.app.asm.binder.ConnectivityManagerHook
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.addons.common.netinfo.NetInfo
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

class NetInfoProvider : NetInfo {

    override fun getIpAddress2(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        // When BinderHookConfig is enabled, the active network info comes through
        // ConnectivityManagerHook instead of straight from the system manager.
        networkInfo = if (BinderHookConfig.isEnabled()) {
            ConnectivityManagerHook.getInstance().getActiveNetworkInfo(connectivityManager)
        } else {
            connectivityManager.activeNetworkInfo
        }
        var ip = ""

        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val appContext = context.applicationContext
                val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wifiManager.connectionInfo
                val num = info.ipAddress
                // formatIpAddress reads the int as little-endian, so 0x0100A8C0 becomes
                // 192.168.0.1.
                ip = Formatter.formatIpAddress(num)
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                try {
                    val enInterfaces: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
                    // The label lets the first match end both loops, so interface order decides
                    // which address wins. A null enumeration skips the scan.
                    LBL@ while (enInterfaces?.hasMoreElements() == true) {
                        val intf = enInterfaces.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress) {
                                if (inetAddress is Inet4Address) {
                                    // A null hostAddress returns ip, which is still empty at this
                                    // point.
                                    ip = inetAddress.hostAddress ?: return ip

                                    break@LBL
                                }
                            }
                        }
                    }
                } catch (e: SocketException) {
                    // A SocketException is only logged, and ip stays empty.
                    SdkUtil.logInfoPrefixedSecond("ssp getHostIp", e.message)
                }
            }
        }
        return ip
    }
}
