/*
 * Runs one piece of deferred work, chosen by the integer kind and applied to payload. Each branch
 * casts payload to the type it expects. Kinds 0 through 10 each have their own branch, and any
 * other value falls to the last branch, which treats payload as a timer node. The largest branch,
 * kind 3, plays a queued money voice task: a text task is spoken through a backup player fed by
 * amount converters, and an audio task streams its URL through an ExoPlayer that reads through a
 * disk cache. Whoever posts this runnable must pair kind with a matching payload, because a
 * mismatch makes the cast throw out of run.
 */
package com.facebook.react.util

import com.ixtefen.reactpush.util.FileUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.moneyvoice.MoneyVoiceManager
import com.dalveren.app.moneyvoice.PlaybackErrorListener
import com.dalveren.app.moneyvoice.PlaybackSuccessListener
import com.dalveren.app.moneyvoice.VoiceTask
import com.dalveren.app.moneyvoice.audio.AudioFilePlayer
import com.dalveren.app.moneyvoice.audio.PlayerEventListener
import com.dalveren.app.moneyvoice.audio.AudioFilePlayer.SharedResources as VoiceCacheProvider
import com.dalveren.app.moneyvoice.backup.BackupVoicePlayer
import com.dalveren.app.moneyvoice.backup.converter.ContentConverter
import com.dalveren.app.moneyvoice.backup.converter.EnglishAmountConverter
import com.dalveren.app.moneyvoice.backup.converter.IndonesianAmountConverter
import com.dalveren.app.moneyvoice.backup.model.BackupRecord
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView
import com.dalveren.app.util.datapoint.base.common.DataSyncTask
import com.dalveren.core.imageloader.glide.util.GlideUrlCache
import com.dalveren.monitor.network.model.TrackingPayload
import com.dalveren.monitor.TrackingSendTask
import com.dalveren.sdk.util.SdkLogger as SdkLog
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.splogger.SpLogger
import com.ixbevo.dynamic.render.DUTimerNode
import java.io.File
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DispatchRunnable(
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        // The branch is selected only by kind. For example, kind 7 with a GlideUrlCache payload
        // rebuilds that cache's key set, while kind 42, or any negative kind, reaches the else
        // branch.
        when (kind) {
            0 -> {
                val uri = payload as String
                CallerMappingPublisher.notifyInvokeNativeView(uri)
            }
            1 -> {
                val file = payload as File
                // A failed delete is swallowed here, but a payload that is not a File still throws
                // from the cast above, outside this try.
                try {
                    FileUtils.delete(file)
                } catch (_: Exception) {
                }
            }
            2 -> {
                // The manifest refresh (DashMediaSource's private processManifest(false)) is posted by
                // the served DashMediaSource itself; nothing in this program posts this kind.
                payload as DashMediaSource
            }
            3 -> {
                // Only these two subtypes are handled, so any other VoiceTask passes through this
                // when without doing anything.
                when (val voiceTask = payload as VoiceTask) {
                    is VoiceTask.TextVoiceTask -> {
                        val text = voiceTask.text
                        SdkLog.info("receiveMoney", "playMoney: $text")
                        // The previous backup player is released and the last duration reset
                        // before the new one is built, so only one backup player is held in
                        // MoneyVoiceManager at a time.
                        MoneyVoiceManager.backupPlayer?.release()
                        MoneyVoiceManager.lastDurationMs = 0L
                        val builder = BackupVoicePlayer.Builder()
                        builder.context = MoneyVoiceManager.application
                        // Only the language code "id" selects "id"; every other code, including
                        // null, selects "en".
                        builder.language = if (AppManager.getLanguageCode() == "id") "id" else "en"
                        builder.volume = 100
                        builder.maxRetries = 0
                        // keep only the digits and the decimal point of the amount
                        builder.fallbackText = text.filter { Character.isDigit(it) || it == '.' }
                        builder.listener = object : BackupVoicePlayer.PlayEndListener {
                            // isPlaying is cleared before processNextTask runs, so the next task
                            // is started with the playing flag already false.
                            override fun onPlayEnd() {
                                MoneyVoiceManager.isPlaying.set(false)
                                MoneyVoiceManager.INSTANCE.processNextTask()
                            }
                        }
                        val player = BackupVoicePlayer(builder)
                        MoneyVoiceManager.backupPlayer = player
                        // The converter follows the language the player ended up with, which the
                        // builder limited to "id" or "en". For example, "id" yields
                        // IndonesianAmountConverter, built with maxRetries 0 and volume 100.
                        val converter: ContentConverter = if (player.language == "id") {
                            IndonesianAmountConverter(player.maxRetries, player.volume)
                        } else {
                            EnglishAmountConverter(player.maxRetries, player.volume)
                        }
                        // Sample trace: the text "Rp 12.500" is filtered to "12.500", and that
                        // string is what gets split into tokens here.
                        val tokens = converter.splitText(player.fallbackText)
                        val records = ArrayList<BackupRecord>()
                        for (index in tokens.indices) {
                            val token = tokens[index]
                            // Each token records minLength as its type when the converter reports
                            // it convertible, and maxLength otherwise, next to the path that
                            // convertText returns.
                            val type = if (converter.isConvertible(token)) converter.minLength else converter.maxLength
                            val path = converter.convertText(token)
                            records.add(BackupRecord(token, path, type))
                        }
                        // convertAll runs only after every token has a record, and the list is
                        // then handed to the player.
                        converter.convertAll(records)
                        player.items = records
                        // The index is reset to 0 before playNext, so playback starts from the
                        // first record.
                        player.currentIndex = 0
                        player.playNext()
                    }
                    is VoiceTask.AudioVoiceTask -> {
                        val url = voiceTask.text
                        val callbackId = voiceTask.callbackId
                        val playbackCallback = voiceTask.playbackCallback
                        MoneyVoiceManager.audioPlayer?.release()
                        MoneyVoiceManager.lastDurationMs = 0L
                        val builder = AudioFilePlayer.PlayerParams()
                        builder.context = MoneyVoiceManager.application
                        builder.audioUrl = url
                        // The callback id is passed as a string to both listeners, and only the
                        // error listener also gets the task's playback callback.
                        builder.errorListener = PlaybackErrorListener(callbackId.toString(), playbackCallback)
                        builder.playEndListener = PlaybackSuccessListener(callbackId.toString())
                        // The player reports the duration through this listener, and it overwrites
                        // the 0 set just above.
                        builder.durationListener = AudioFilePlayer.DurationListener { MoneyVoiceManager.lastDurationMs = it }
                        val player = AudioFilePlayer(builder)
                        MoneyVoiceManager.audioPlayer = player
                        // This stays null if a failure happens before the ExoPlayer is built, so
                        // the catch block releases only an instance this call created.
                        var createdExoPlayer: ExoPlayer? = null
                        try {
                            val context = player.contextRef.get()
                            // If the player's context is gone, it is released without building an
                            // ExoPlayer or calling the end listener.
                            if (context == null) {
                                SdkLog.warn("receiveMoney", "Context is null, stopping playback")
                                player.release()
                            } else {
                                player.downloadStartTime = System.currentTimeMillis()
                                val exoPlayer = ExoPlayer.Builder(context).build()
                                createdExoPlayer = exoPlayer
                                SdkLog.info("receiveMoney", "audioFilePlayer play : " + player.audioUrl)
                                // runBlocking blocks the thread running this runnable until the
                                // cache lookup on the IO dispatcher returns.
                                val cache = runBlocking(Dispatchers.IO) {
                                    VoiceCacheProvider.getCache(context)
                                }
                                // The config value is in seconds and is converted to milliseconds
                                // below. The default of 10 gives a 10,000 ms read timeout, and a
                                // configured 15 would give 15,000 ms.
                                val timeoutSeconds = ShopeeApplication.getInstance().appComponent!!.miscUtil()
                                    .getInt("spp_app_config", "payment_voice_download_timeout", 10)
                                val httpFactory = DefaultHttpDataSource.Factory()
                                httpFactory.setReadTimeoutMs(timeoutSeconds * 1000)
                                val cacheFactory = CacheDataSource.Factory()
                                cacheFactory.setCache(cache)
                                cacheFactory.setUpstreamDataSourceFactory(httpFactory)
                                // With this flag, a cache read error makes the data source skip
                                // the cache and read from the HTTP upstream.
                                cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                                val extractorsFactory = DefaultExtractorsFactory()
                                val drmProvider = DefaultDrmSessionManagerProvider()
                                val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                                val mediaItem = MediaItem.fromUri(player.audioUrl)
                                // If the item has no local configuration, this throws, and the
                                // catch block below handles it like any other setup failure.
                                Objects.requireNonNull(mediaItem.localConfiguration)
                                // The source reads through the cache factory, and the
                                // continue-loading check is set to every 1,048,576 bytes.
                                val mediaSource = ProgressiveMediaSource.Factory(cacheFactory, extractorsFactory)
                                    .setDrmSessionManagerProvider(drmProvider)
                                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                    .setContinueLoadingCheckIntervalBytes(1048576)
                                    .createMediaSource(mediaItem)
                                val playerImpl = exoPlayer
                                playerImpl.setMediaSource(mediaSource)
                                // The listener gets both the wrapper and the ExoPlayer, and
                                // prepare plus playWhenReady start playback as soon as the media
                                // is ready.
                                playerImpl.addListener(PlayerEventListener(player, exoPlayer))
                                playerImpl.prepare()
                                playerImpl.setPlayWhenReady(true)
                                // The ExoPlayer is stored on the wrapper only after it has been
                                // prepared.
                                player.player = playerImpl
                            }
                        } catch (exception: Exception) {
                            // On any setup exception, the end listener is notified first, then the
                            // ExoPlayer created here, if there is one, is released, and then the
                            // wrapper is released.
                            SdkLog.error(player.logTag, "Failed to initialize ExoPlayer", exception)
                            SdkLog.info(player.logTag, "onPlayEnd")
                            player.playEndListener?.onPlayEnd()
                            createdExoPlayer?.release()
                            player.release()
                        }
                    }
                }
            }
            4 -> {
                val nativeHomeView = payload as NativeHomeView
                // The reset is done through the view's popup manager, not on the view itself.
                nativeHomeView.popupManager.resetBundleState()
            }
            5 -> {
                val pfbStatusView = payload as PfbStatusView
                pfbStatusView.resetBundleState()
            }
            6 -> {
                val tracker = payload as DataSyncTask
                tracker.reportToTracker()
            }
            7 -> {
                val cache = payload as GlideUrlCache
                // listFiles returns null when the directory is missing or cannot be read. In that
                // case no keys are added, but watching still starts.
                val files = cache.directory.listFiles()
                files?.forEach { file ->
                    cache.keys.add(cache.transform(file.name))
                }
                // Keys for existing files are added before the observer starts, so the set
                // reflects the directory contents when watching begins.
                cache.observer.startWatching()
            }
            8 -> {
                val log = payload as TrackingPayload
                try {
                    // Errors from building or running the send task are logged instead of thrown.
                    // A wrong payload type still throws from the cast above.
                    TrackingSendTask(log.event).safeRun()
                } catch (exception: Exception) {
                    Logger.error(exception)
                }
            }
            9 -> {
                val manager = payload as DeviceInfoManager
                manager.trackDeviceTokenIfNeed()
            }
            10 -> {
                val callback = payload as SpLogger.UploadCallback
                callback.onStart()
            }
            else -> {
                // This branch handles every kind outside 0 to 10 and always calls updateDisplay
                // with true.
                val timerNode = payload as DUTimerNode
                timerNode.updateDisplay(true)
            }
        }
    }
}
