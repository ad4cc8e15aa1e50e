package com.dalveren.app.moneyvoice;

import com.dalveren.app.moneyvoice.audio.AudioFilePlayer;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.record.Metric;

/**
 * Listens for the end of an audio playback and reports it to CyberEye.
 * Processes the next task in the queue after playback ends.
 */
public final class PlaybackSuccessListener implements AudioFilePlayer.PlayEndListener {
    public final String type;
    
    /**
     * Its value goes into the "type" label of the duration metric.
     */
    public PlaybackSuccessListener(String type) {
        this.type = type;
    }
    
    /**
     * The flag is cleared before processNextTask runs, because its compareAndSet starts the next
     * task only when the flag is false. The duration sent is whatever lastDurationMs holds at this
     * moment.
     */
    @Override
    public void onPlayEnd() {
        // Reset the playing state to allow next task to start
        MoneyVoiceManager.isPlaying.set(false);
        
        // Report the successful playback
        CyberEyeManager cyberEye = CyberEyeManager.INSTANCE;
        Labels labels = new Labels();
        labels.put("status", "success");
        labels.put("type", type);
        // "0" marks success. The error listener puts the player's error code in this label.
        labels.put("code", "0");
        labels.put("flow", "download");
        cyberEye.reportMetric(
            new Metric(
                "n_payment_voice_duration",
                labels,
                MoneyVoiceManager.lastDurationMs,
                8
            )
        );
        
        // Process the next task in the queue
        MoneyVoiceManager.INSTANCE.processNextTask();
    }
}
