/*
 * Plays a queue of BackupRecord clips one after another from app assets on one lazily built
 * ExoPlayer, then notifies a listener when the queue is done. The caller fills items and calls
 * playNext. The player listener and the main-thread handler then feed control back into playNext,
 * advancing currentIndex after each clip ends, fails or throws. release clears the queue and index
 * and frees the player, while releasePlayer only frees the player, so a later playNext builds a
 * new one.
 */
package com.dalveren.app.moneyvoice.backup

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalveren.app.moneyvoice.backup.model.BackupRecord
import com.dalveren.sdk.util.SdkUtil
import java.lang.ref.WeakReference

class BackupVoicePlayer(builder: Builder) {

    companion object {
        const val TAG = "receiveMoney"
    }

    /**
     * Held weakly so the player does not keep the context alive; playNext stops once it has been
     * cleared.
     */
    val contextRef: WeakReference<Context?> = WeakReference(builder.context)
    val language: String = builder.language
    val maxRetries: Int = builder.maxRetries
    val volume: Int = builder.volume
    val fallbackText: String = builder.fallbackText
    var exoPlayer: ExoPlayer? = null
    var listener: PlayEndListener? = builder.listener

    /**
     * Playback queue and position. With an empty list, playNext reports the end at once.
     */
    var items: List<BackupRecord> = emptyList()
    var currentIndex: Int = 0
    /**
     * Main-looper handler that posts the gap between clips, so each next clip is started on the
     * main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    class Builder {
        var context: Context? = null
        var language: String = "en"
        var maxRetries: Int = 0
        var volume: Int = 100
        var fallbackText: String = ""
        var listener: PlayEndListener? = null
    }

    fun playNext() {
        // Past the last item the queue is finished: notify, then release, which also resets
        // currentIndex to 0.
        if (currentIndex >= items.size) {
            SdkUtil.logInfoPrefixed(TAG, "backup onPlayEnd")
            listener?.onPlayEnd()
            release()
            return
        }

        val ctx = contextRef.get()
        // Only the player is freed here; items, index and listener are kept, and onPlayEnd is not
        // called.
        if (ctx == null) {
            SdkUtil.logErrorPrefixed(TAG, "Context is null, stopping playback")
            releasePlayer()
            return
        }
        val item = items[currentIndex]

        SdkUtil.logInfoPrefixed(TAG, "play voice : " + item.name + " start")
        try {
            if (exoPlayer == null) {
                val player = ExoPlayer.Builder(ctx).build()
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        when (state) {
                            Player.STATE_READY -> player.playWhenReady = true
                            Player.STATE_ENDED -> {
                                // The wait is the delay of the clip that just ended, because it is
                                // read before currentIndex is incremented.
                                handler.postDelayed({
                                    currentIndex++
                                    playNext()
                                }, items[currentIndex].delay.toLong())
                            }
                        }
                    }

                    // A failing clip is skipped at once, without waiting for its delay.
                    override fun onPlayerError(error: PlaybackException) {
                        SdkUtil.logErrorPrefixedThrowable(TAG, "ExoPlayer error", error)
                        currentIndex++
                        playNext()
                    }
                })
                exoPlayer = player
            }

            val text = item.text
            val path = String.format("sound/%s.mp3", text)
            exoPlayer?.let { player ->
                player.setMediaItems(listOf(MediaItem.fromUri("asset:///$path")))
                // prepare only loads the clip; the STATE_READY branch above starts playback.
                player.prepare()
            }
        } catch (e: Exception) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "Failed to play audio", e)
            currentIndex++ // Move to the next item
            playNext()
        }
    }

    fun release() {
        SdkUtil.logInfoPrefixed(TAG, "backup release")
        releasePlayer()
        items = emptyList()
        currentIndex = 0
    }

    /**
     * Nulling exoPlayer makes the next playNext build and wire a fresh player.
     */
    fun releasePlayer() {
        SdkUtil.logInfoPrefixed(TAG, "backup releaseExoPlayer")
        exoPlayer?.run {
            stop()
            release()
        }
        exoPlayer = null
    }

    interface PlayEndListener {
        fun onPlayEnd()
    }
}
