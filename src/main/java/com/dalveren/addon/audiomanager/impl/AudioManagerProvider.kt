/*
 * Plays audio whose bytes a downloader has put into a cache keyed by URL, driving one lazily built
 * ExoPlayer on the UI thread. setListener fills the cache, and play must come after it, because
 * play reports failure when the URL has no cached bytes. play picks endless looping, a single play
 * or a counted loop. For the single and counted modes it installs a listener that reports
 * completion, and the counted one also decrements the shared repeat counter and calls stop when
 * the counter runs out. The nested factory and listeners reach back into the provider for the
 * cache, the current listener and the repeat fields.
 */
package com.dalveren.addon.audiomanager.impl

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.dalveren.addon.audiomanager.AudioController
import com.dalveren.addon.audiomanager.ErrorCallback
import com.dalveren.addon.audiomanager.PlayCallback
import com.dalveren.monitor.trace.TraceLogger

/**
 * Plays audio held in the [AudioManagerHelper] cache through ExoPlayer.
 */
class AudioManagerProvider(
    val audioDownloader: AudioManagerHelper
) : AudioController {

    /**
     * Built on the first play and reused by later calls; it stays null until then, so stop does
     * nothing before any play.
     */
    private var player: ExoPlayer? = null

    /**
     * The single listener play has registered on the player, kept so the next play or the listener
     * itself can remove it.
     */
    private var listener: Player.Listener? = null

    /**
     * Loops still allowed in counted mode; the position listener decrements it and ends playback
     * once it drops below zero.
     */
    private var repeatCount = 0

    /**
     * True only for repeat -1, which makes the position listener skip both the decrement and the
     * completion check.
     */
    private var infiniteRepeat = false

    private fun configureAudioAttributes() {
        // Media usage with music content; audio focus is not handled by the player.
        val audioAttributes = AudioAttributes.Builder().setContentType(2)
            .setFlags(0)
            .setUsage(1)
            .setAllowedCapturePolicy(1)
            .build()

        // Passing false leaves audio focus unmanaged, as the comment above says.
        player?.setAudioAttributes(audioAttributes, false)
    }

    // Downloads the audio into the cache; reports the url to the callback on failure.
    @Suppress("TooGenericExceptionCaught")
    override fun setListener(url: String, callback: ErrorCallback) {
        // An exception thrown by the download call itself is reported the same way as a failed
        // download.
        try {
            audioDownloader.download(url, callback)
        } catch (e: Exception) {
            callback.onError(url)
        }
    }

    override fun setOutputToSpeaker(context: Context, isSpeaker: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This changes the device-wide speakerphone route, not only this player's output.
        audioManager.isSpeakerphoneOn = isSpeaker
    }

    @Suppress("TooGenericExceptionCaught")
    override fun play(context: Context, url: String, repeat: Int, callback: PlayCallback?) {
        UiThreadUtil.runOnUiThread {
            // The runnable may run at once or later on the main thread; the check only decides
            // whether the trace is opened and closed around the body.
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.beginTrace(
                    "run",
                    "com/dalveren/addon/audiomanager/impl/AudioManagerProvider\$play\$\$inlined\$safeRunOnUiThread\$1",
                    "runnable"
                )
            }
            try {
                if (player == null) {
                    player = ExoPlayer.Builder(context).build()
                }

                // The current sound is stopped only while it is actually playing; a paused,
                // buffering or suppressed player keeps its repeat fields until the branch below
                // sets them.
                player!!.run {
                    // Stop whatever is currently playing.
                    if (this.playbackState == Player.STATE_READY && this.playWhenReady &&
                        this.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                    ) {
                        this.stop()
                        repeatCount = 0
                        infiniteRepeat = false
                    }

                    val cache = audioDownloader.cache
                    val dataFile = cache[url]
                    if (dataFile != null) {
                        // The URI is empty because the bytes come from the factory, which looks
                        // the URL up in the cache again when the player opens the source.
                        val mediaItem = MediaItem.Builder().setUri(Uri.EMPTY).build()
                        val mediaSource = ProgressiveMediaSource.Factory(
                            ByteArrayDataSourceFactory(this@AudioManagerProvider, url),
                            DefaultExtractorsFactory()
                        ).createMediaSource(mediaItem)

                        // Prepare the player with the source.
                        setMediaSource(mediaSource)

                        configureAudioAttributes()

                        infiniteRepeat = repeat == -1
                        when (repeat) {
                            -1 -> {
                                // The listener is not changed here, so whatever an earlier play
                                // registered stays; with infiniteRepeat set, a position listener
                                // never completes.
                                repeatMode = Player.REPEAT_MODE_ALL
                            }
                            0 -> {
                                listener?.let {
                                    removeListener(it)
                                    listener = null
                                }
                                // Replaces any earlier listener so that only one completion
                                // callback fires, at the end of the single play.
                                listener = OneShotEndListener(callback, this@run, this@AudioManagerProvider)
                                repeatMode = Player.REPEAT_MODE_OFF
                                addListener(listener!!)
                            }
                            else -> {
                                // With repeat 2 the count goes 1, 0, -1 over three automatic loop
                                // ends, so the sound plays three times before completion.
                                repeatCount = repeat
                                repeatMode = Player.REPEAT_MODE_ALL
                                if (listener != null) {
                                    // The previous listener is removed so only the new one stays
                                    // registered.
                                    removeListener(listener!!)
                                }
                                listener = PlaybackPositionListener(
                                    this@AudioManagerProvider,
                                    callback
                                )
                                addListener(listener!!)
                            }
                        }

                        playWhenReady = true

                        // Because playWhenReady is already set, playback begins as soon as
                        // preparation finishes.
                        prepare()

                        // prepare returns before loading ends, so this only means playback was
                        // requested, not that sound is audible.
                        callback?.onStarted()
                    } else {
                        callback?.onFailed()
                    }
                }
            } catch (e: Throwable) {
                // Any error, including one from building the player, becomes onFailed.
                callback?.onFailed()
            }
            if (isMainThread) {
                TraceLogger.endTrace(
                    "run",
                    "com/dalveren/addon/audiomanager/impl/AudioManagerProvider\$play\$\$inlined\$safeRunOnUiThread\$1",
                    "runnable"
                )
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun stop() {
        UiThreadUtil.runOnUiThread {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.beginTrace(
                    "run",
                    "com/dalveren/addon/audiomanager/impl/AudioManagerProvider\$stop\$\$inlined\$safeRunOnUiThread\$1",
                    "runnable"
                )
            }
            try {
                // Resetting the counters keeps the position listener's completion check false for
                // any later discontinuity.
                infiniteRepeat = false
                repeatCount = 0

                player?.stop()
                player?.run {
                    // If no listener is set, the !! throws and the catch below ignores it, after
                    // the player has already stopped.
                    removeListener(listener!!)
                }
            } catch (e: Throwable) {
                // ignore
            }
            if (isMainThread) {
                TraceLogger.endTrace(
                    "run",
                    "com/dalveren/addon/audiomanager/impl/AudioManagerProvider\$stop\$\$inlined\$safeRunOnUiThread\$1",
                    "runnable"
                )
            }
        }
    }

    /**
     * Serves the cached bytes for one URL to ExoPlayer.
     */
    class ByteArrayDataSourceFactory(
        private val provider: AudioManagerProvider,
        private val url: String,
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            val cache = provider.audioDownloader.cache
            // The cache is read when the player opens the source, so the entry play checked must
            // still be present; a missing entry throws here.
            val dataBytes = cache[url]!!
            return ByteArrayDataSource(dataBytes)
        }
    }

    class OneShotEndListener(
        private val callback: PlayCallback?,
        private val player: ExoPlayer,
        private val provider: AudioManagerProvider
    ) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                callback?.onCompleted()
                // Removes whichever listener the provider holds now, which is this one unless a
                // later play replaced it, then clears the field.
                player.removeListener(provider.listener!!)
                provider.listener = null
            }
        }
    }

    /**
     * Counts automatic loop transitions for a counted repeat and ends playback when the count runs
     * out.
     */
    class PlaybackPositionListener(
        private val provider: AudioManagerProvider,
        private val callback: PlayCallback?
    ) : Player.Listener {
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Each automatic transition finishes one loop.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                if (!provider.infiniteRepeat) {
                    provider.repeatCount -= 1
                }
            }

            // Completion fires on the transition that takes the count from 0 to -1; stop then
            // resets the count to 0 on the UI thread.
            if (provider.repeatCount < 0 && !provider.infiniteRepeat) {
                callback?.onCompleted()
                provider.stop()
            }
        }
    }

}
