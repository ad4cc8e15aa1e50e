/*
 * Configures a NetworkBuilder with the app's TCP interceptors and a packet logger, and lazily
 * holds a shared Gson and the module context those registrations use. installInterceptors adds the
 * two monitor interceptors first, only when the tcp-monitor toggle is on. It then adds the TCP
 * interceptor, the passthrough hook and the end-to-end reporting interceptor, and finally attaches
 * TcpPacketLogger to the builder's hub. Both lazy values are built on first access through
 * getAppContext and getGson, which needs the application instance to exist by then.
 * TcpPacketLogger records each result's packet in PacketStatistics, sends a TRS entry to the log
 * service when one exists, and returns the result unchanged.
 */
package com.dalveren.app.network

import com.renvemex.network.app.support.PacketStatistics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.network.E2eReportingInterceptor
import com.dalveren.app.network.tcp.TcpInterceptor
import com.dalveren.app.network.tcp.TcpPassthroughHook
import com.dalveren.app.network.tcp.monitor.TcpClientMonitorInterceptor
import com.dalveren.app.network.tcp.monitor.TcpPushMonitorInterceptor
import com.dalveren.app.tracking.splogger.entity.TRSData
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.core.context.BaseContext
import com.dalveren.network.NetworkBuilder
import com.dalveren.protocol.action.Notification
import com.dalveren.shopeenetwork.common.tcp.NetworkTcpInterceptor.ShopeeNetworkResult
import com.squareup.wire.WireTypeAdapterFactory

object NetworkInterceptorSetup {
    /**
     * Kotlin's default lazy is synchronized, so callers racing on first access still share the
     * single Gson built by GsonProvider.
     */
    private val gsonLazy: Lazy<Gson> = lazy(GsonProvider)
    private val appContextLazy: Lazy<BaseContext> = lazy(AppContextProvider)

    @JvmStatic
    fun installInterceptors(builder: NetworkBuilder): NetworkBuilder {
        // The toggle defaults to false, so without a remote value neither monitor interceptor is
        // registered.
        if (FeatureToggle2.isEnabledOrDefault("android_enabled_tcp_monitor", false)) {
            builder.addInterceptor(getAppContext(), TcpPushMonitorInterceptor())
            builder.addNetworkInterceptor(getAppContext(), TcpClientMonitorInterceptor())
        }
        val tcpContext = getAppContext()
        // ensures the shared Gson instance is created
        getGson()
        builder.addInterceptor(tcpContext, TcpInterceptor())
        val passthroughContext = getAppContext()
        getGson()
        builder.addNetworkInterceptor(passthroughContext, TcpPassthroughHook())
        builder.addNetworkInterceptor(getAppContext(), E2eReportingInterceptor())
        // The logger is attached to the hub rather than added as an interceptor, and it is
        // registered only after every interceptor above.
        builder.hub.attach(getAppContext(), TcpPacketLogger)
        return builder
    }

    @JvmStatic
    fun getAppContext(): BaseContext = appContextLazy.value

    @JvmStatic
    fun getGson(): Gson = gsonLazy.value

    private object GsonProvider : () -> Gson {
        override fun invoke(): Gson {
            val gsonBuilder = GsonBuilder()
            val factory = WireTypeAdapterFactory(NetworkSerializers.wire)
            // The Wire adapter factory lets this Gson serialize Wire protobuf messages, using the
            // adapters from NetworkSerializers.wire.
            gsonBuilder.registerTypeAdapterFactory(factory)
            // Without this call Gson throws on NaN or infinite doubles; with it, they are written
            // as NaN or Infinity literals.
            gsonBuilder.serializeSpecialFloatingPointValues()
            return gsonBuilder.create()
        }
    }

    private object AppContextProvider : () -> BaseContext {
        /**
         * This is evaluated once, so later changes to the application's module context are not
         * seen through getAppContext.
         */
        override fun invoke(): BaseContext = ShopeeApplication.getInstance().moduleContext
    }

    /**
     * The logger hands back its input untouched, so attaching it only adds side effects, and
     * results with no packetInfo pass through without any logging.
     */
    private val TcpPacketLogger: (ShopeeNetworkResult) -> ShopeeNetworkResult = { result ->
        val packetInfo = result.packetInfo()
        if (packetInfo != null) {
            // Statistics and the TRS command describe the wrapped orgPacket, while traceId and
            // message are read from the outer packet.
            val magicPacket = packetInfo.packet as ShopeeNetworkMagicClientPacket
            val targetPacket = magicPacket.orgPacket
            PacketStatistics.getInstance().record(targetPacket.command, targetPacket.data, targetPacket.data.size)
            // Statistics are recorded whether or not a log service is available, but the TRS entry
            // is only sent when one is.
            SpLoggerHelper.getLogService()?.let { service ->
                try {
                    // packets with command 255 carry two result code bytes
                    val resultCodes = if (targetPacket.command == 255) {
                        // Masking with 0xFF reads each byte as 0 to 255, so byte -1 becomes 255. A
                        // payload shorter than two bytes throws here and is swallowed by the
                        // catch, so no TRS entry is sent.
                        SpLoggerHelper.ResultCodes(
                            targetPacket.data[0].toInt() and 0xFF,
                            targetPacket.data[1].toInt() and 0xFF
                        )
                    } else null

                    // A missing errcode field or a non-integer value is caught by runCatching and
                    // gives 0, and a null message also falls through to 0.
                    val errCode = runCatching {
                        val field = magicPacket.message?.javaClass?.getDeclaredField("errcode")
                        field?.isAccessible = true
                        field?.get(magicPacket.message)?.toString()?.toInt() ?: 0
                    }.getOrDefault(0)

                    // Only Notification messages supply the action code and task name; any other
                    // message leaves both TRS fields null.
                    val actionCodes = runCatching {
                        when (val obj = magicPacket.message) {
                            is Notification -> Pair(obj.noticode, obj.task_name)
                            else -> null
                        }
                    }.getOrNull()

                    // The module context is read from the application here, not from the cached
                    // getAppContext value.
                    service.log(
                        ShopeeApplication.getInstance().moduleContext,
                        "TRS",
                        TRSData(
                            targetCmd = targetPacket.command,
                            resultErrorCode = resultCodes?.errorCode,
                            resultMsg = resultCodes?.errorMsg,
                            traceId = magicPacket.traceId ?: "",
                            businessErrorCode = errCode,
                            actionErrorCode = actionCodes?.first,
                            actionErrorMessage = actionCodes?.second
                        )
                    )
                } catch (e: Throwable) { /* Ignore */ }
            }
        }
        result
    }
}
