/*
 * Adapts Cronet's asynchronous UrlRequest callbacks to OkHttp-style results. Two settable futures
 * deliver the response info and an okio Source for the body, and the redirect, failure and cancel
 * paths either fail those futures or enqueue an event. Once the response has started,
 * BodySource.read drives the transfer synchronously: it asks the UrlRequest to fill one buffer,
 * then blocks on callbackSteps until Cronet posts a read-completed, success, failure or cancel
 * event. The canceled and readFinished flags are shared between the callback thread and the
 * reader. NetWorkMetrics collects status, errors, retry flags, redirects and download timing along
 * the way.
 */
package com.dalveren.cronet.lib.response

import android.text.TextUtils
import com.google.common.util.concurrent.SettableFuture
import com.dalveren.cronet.config.ABTestConfig
import com.dalveren.cronet.lib.exception.CronetExceptionMapper
import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import com.dalveren.szconfigurationcenter.ConfigUtils
import java.io.IOException
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okio.Source
import okio.Timeout
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

class CronetResponseCallback(
    val okhttpCall: Call,
    timeoutMillis: Long,
    val netWorkMetrics: NetWorkMetrics,
    val removeActivityCallListener: CallInterceptor.ActivityCallListener,
    val abTestConfig: ABTestConfig?
    ) : UrlRequest.Callback() {
    /**
     * Wait per event in milliseconds. A constructor value of 0 is replaced in init by
     * Int.MAX_VALUE, so a zero timeout waits about 24.8 days.
     */
    var readTimeoutMillis: Long = timeoutMillis
    /**
     * Set only by onFailed; onCanceled reads it to copy that failure's message and code into the
     * metrics.
     */
    var exception: CronetException? = null
    var redirectCount: Int = 0
    @Volatile
    var urlRequest: UrlRequest? = null
    val redirectStrategy: ResponseStrategy
    val urlChain = ArrayList<UrlResponseInfo>()
    val responseInfoFuture = SettableFuture.create<UrlResponseInfo>()
    val bodyFuture = SettableFuture.create<Source>()
    val readFinished = AtomicBoolean(false)
    val canceled = AtomicBoolean(false)
    /**
     * Holds at most two events. add throws IllegalStateException when both slots are taken, so the
     * reader has to drain events as they arrive.
     */
    val callbackSteps = ArrayBlockingQueue<CallbackEvent>(2)

    init {
        this.redirectStrategy = ResponseStrategy.StrategyFactory.DEFAULT_STRATEGY
        if (timeoutMillis == 0L) {
            readTimeoutMillis = Int.MAX_VALUE.toLong()
        }
        netWorkMetrics.requestURL = okhttpCall.request().url.toString()
    }

    /**
     * Sets canceled so that every later read throws, and queues ON_CANCELED for a reader that is
     * already blocked. It also fails both futures, but once onResponseStarted has completed them
     * these setException calls have no effect.
     */
    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        netWorkMetrics.receiveResult = 0
        netWorkMetrics.enableCancelRequest()
        exception?.let {
            val errorMessage = it.message ?: it.cause?.message ?: "call onCanceled unknown exception message "
            netWorkMetrics.errorMessage = errorMessage
            netWorkMetrics.errorCode = CronetExceptionMapper.map(it)
        }
        canceled.set(true)
        callbackSteps.add(CallbackEvent(CallbackStep.ON_CANCELED))
        val exception = IOException("The request was canceled in onCanceled")
        responseInfoFuture.setException(exception)
        bodyFuture.setException(exception)
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, exception: CronetException?) {
        this.exception = exception
        netWorkMetrics.receiveResult = 0
        this.exception?.let {
            val message = it.message ?: ""
            val cause = it.cause?.message ?: ""
            val r = if (!TextUtils.isEmpty(cause)) "cause:$cause" else ""
            netWorkMetrics.errorMessage = "msg:" + message + "  " + r
            netWorkMetrics.errorCode = CronetExceptionMapper.map(it)
        }

        // 配置中心开关打开 并且没有被重试 并且错误码和请求方法在配置里面就 重试一次 或是未发送的请求也重试一次
        if (!netWorkMetrics.isHasRetried()) {
            val retryConfig = ConfigUtils.retryConfig
            // Because && binds tighter than ||, a retry is flagged in two cases. The first is when
            // the switch, the config, shouldRetry, the error code and the method all match. The
            // second is when the request was never sent, was not canceled, and shouldRetry allows
            // it.
            if (ConfigUtils.cronetRetryEnabled && retryConfig != null && ConfigUtils.shouldRetry(netWorkMetrics)  && (retryConfig.errorCode.contains(netWorkMetrics.errorCode) && retryConfig.methods.contains(netWorkMetrics.method)) ||
                (!netWorkMetrics.isCancelRequest() && netWorkMetrics.isUnSendRequest() && ConfigUtils.shouldRetry(netWorkMetrics))  ) {
                // Only the metrics flags are set here; no new request is started from this
                // callback.
                netWorkMetrics.enableRetry()
                netWorkMetrics.enableAbortMetrics()
            }
        }
        // If both futures are still unset, failing them is enough, because no reader is waiting on
        // the queue. After onResponseStarted, setException returns false, so the failure has to
        // travel through callbackSteps to BodySource.read.
        if (responseInfoFuture.setException(exception!!) && bodyFuture.setException(exception)) {} else {
            callbackSteps.add(CallbackEvent(CallbackStep.ON_FAILED, null, exception))
            removeActivityCallListener.removeCall(okhttpCall)
        }
    }

    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
        // Each redirect response is kept in urlChain before deciding whether to follow it.
        urlChain.add(info)
        // At most 16 entries in the redirect chain are followed
        if (info.urlChain.size <= 16) {
            request.followRedirect()
            redirectCount++
            netWorkMetrics.redirectCount = redirectCount
        } else {
            // With 17 or more entries in Cronet's chain, the request is cancelled and both futures
            // fail with ProtocolException. The onCanceled that follows finds them already
            // completed.
            request.cancel()
            val exception: IOException =
                ProtocolException("Too many follow-up requests: 17")
            responseInfoFuture.setException(exception)
            bodyFuture.setException(exception)
        }
    }

    override fun onResponseStarted(urlRequest: UrlRequest, responseInfo: UrlResponseInfo) {
        this.urlRequest = urlRequest
        netWorkMetrics.requestURL = responseInfo.url
        netWorkMetrics.statusCode = responseInfo.httpStatusCode
        netWorkMetrics.networkProtocolName = responseInfo.negotiatedProtocol
        netWorkMetrics.secureConnection = if (netWorkMetrics.requestURL.startsWith("https")) 1 else 0
        // check throws IllegalStateException if either future was already completed, for example
        // by the redirect limit or a failure.
        check(responseInfoFuture.set(responseInfo))
        // The Source is handed out at once; no bytes are fetched until the consumer calls read.
        check(bodyFuture.set(BodySource()))

    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        netWorkMetrics.receiveResult = 1
        // Queued for the reader, whose read then returns -1 and marks the body finished.
        callbackSteps.add(CallbackEvent(CallbackStep.ON_SUCCESS))
        removeActivityCallListener.removeCall(okhttpCall)
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        // The filled buffer is the one BodySource passed to read, handed back so the reader can
        // flip and copy it.
        callbackSteps.add(CallbackEvent(CallbackStep.ON_READ_COMPLETED, byteBuffer))
    }

    inner class BodySource : Source {

        /**
         * A 32 KiB direct buffer reused for every read. It is set to null once the stream ends,
         * fails or is canceled.
         */
        var buffer: ByteBuffer? = ByteBuffer.allocateDirect(32768)
        var totalBytesRead: Int = 0
        @Volatile
        var closed: Boolean = false

        override fun read(sink: okio.Buffer, byteCount: Long): Long {
            // Checked first so that any read after onCanceled throws. This includes reads after an
            // ON_CANCELED event, which does not set readFinished.
            if (canceled.get()) throw IOException("The request was canceled!")
            require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
            check(!closed) { "closed" }
            if (readFinished.get()) return -1L
            val buffer = this.buffer!!
            // Caps one Cronet read at the requested count. For example, a byteCount of 8192 lowers
            // the limit from 32768 to 8192; clear below restores the full limit.
            if (byteCount < buffer.limit()) {
                buffer.limit(byteCount.toInt())
            }
            // Starts one asynchronous read into buffer, then blocks until Cronet reports it or
            // another event arrives.
            urlRequest?.read(buffer)
            var poll: CallbackEvent? = null
            try {
                poll = callbackSteps.poll(readTimeoutMillis, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                // After an interrupt, poll stays null, so the request is canceled and read fails
                // as a timeout with the interrupt flag restored.
                Thread.currentThread().interrupt()
            }

            when {
                poll == null -> {
                    urlRequest?.cancel()
                    throw IOException("read poll time out")
                }
                poll.callbackStep == CallbackStep.ON_FAILED -> {
                    readFinished.set(true)
                    this.buffer = null
                    throw IOException(poll.exception)
                }
                poll.callbackStep == CallbackStep.ON_SUCCESS -> {
                    readFinished.set(true)
                    this.buffer = null
                }
                poll.callbackStep == CallbackStep.ON_CANCELED -> {
                    this.buffer = null
                    throw IOException("The request was canceled!")
                }
                else -> {
                    val buf = poll.buffer!!
                    buf.flip()
                    val sinkByteCount = sink.write(buf)
                    totalBytesRead += sinkByteCount
                    // Each timestamp is taken once, the first time the running total reaches 65536
                    // and 131072 bytes respectively; -1 means not yet recorded.
                    if(totalBytesRead >= 65536 && netWorkMetrics.cost64KB == -1L){
                        netWorkMetrics.cost64KB = System.currentTimeMillis()
                    }
                    if (totalBytesRead in 131072..Int.MAX_VALUE && netWorkMetrics.cost128KB == -1L) {
                        netWorkMetrics.cost128KB = System.currentTimeMillis()
                    }
                    // Resets position and limit so the next Cronet read can use the whole buffer.
                    buf.clear()
                    return sinkByteCount.toLong()
                }
            }

            // Reached only after ON_SUCCESS, signalling end of stream.
            return -1L
        }

        override fun close() {
            if (closed) {
                return
            }
            closed = true
            // Closing before the stream ends cancels the Cronet request; a second close does
            // nothing.
            if (!readFinished.get()) {
                urlRequest?.cancel()
            }
        }

        /**
         * No okio timeout applies; waits are bounded only by readTimeoutMillis.
         */
        override fun timeout(): Timeout = Timeout.NONE

    }

    /**
     * buffer is set only for ON_READ_COMPLETED and exception only for ON_FAILED.
     */
    class CallbackEvent(val callbackStep: CallbackStep, val buffer: ByteBuffer? = null, val exception: CronetException? = null)

    enum class CallbackStep {
        ON_READ_COMPLETED,
        ON_SUCCESS,
        ON_FAILED,
        ON_CANCELED
    }

}
