package com.dalveren.app.moneyvoice

import com.dalveren.app.moneyvoice.audio.AudioFilePlayer

/** One queued payment voice; MoneyVoiceManager plays them in turn, one at a time. */
sealed class VoiceTask {
    /** Speaks the amount in [text] with the bundled backup voice clips. */
    open class TextVoiceTask(val text: String) : VoiceTask()

    /** Queued when the recorded audio fails: speaks the same amount with the backup clips. */
    class BackupTask(text: String) : TextVoiceTask(text)

    /**
     * Plays the recorded audio at the url in [text]; [callbackId] is the notification's error code
     * and [playbackCallback] hears a failed playback.
     */
    class AudioVoiceTask(
        val text: String,
        val callbackId: Int,
        val playbackCallback: AudioFilePlayer.ErrorListener
    ) : VoiceTask()
}
